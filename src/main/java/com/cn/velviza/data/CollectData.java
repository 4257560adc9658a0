package com.cn.velviza.data;

import com.cn.velviza.model.CollectModel;
import com.cn.velviza.model.ProgramModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide list of collected entries, keyed by vid. Entries with the same vid are never added
 * twice by either addData overload.
 */
public class CollectData
{

    private static CollectData instance;
    private List<CollectModel> pList;
    private int nextInt;

    private CollectData()
    {
        // -1 is the starting value until setNextInt is called.
        nextInt = -1;
        if (pList == null)
        {
            pList = new ArrayList<CollectModel>();
        }
    }

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both passed the first check from creating two instances.
     */
    public static CollectData getInstance()
    {
        if (instance == null)
        {
            synchronized (CollectData.class)
            {
                if (instance == null)
                {
                    instance = new CollectData();
                }
            }
        }
        return instance;
    }

    /**
     * Appends at the end of the list. A null model, or a vid already in the list, leaves the list
     * unchanged.
     */
    public void addData(CollectModel collectmodel)
    {
        synchronized (pList)
        {
            if (collectmodel == null || pList == null)
            {
                return;
            }
            boolean flag = true;
            Iterator<CollectModel> iterator = pList.iterator();
            while (iterator.hasNext())
            {
                if (iterator.next().vid == collectmodel.vid)
                {
                    flag = false;
                    break;
                }
            }
            if (flag)
            {
                pList.add(collectmodel);
            }
        }
    }

    /**
     * Unlike the other overload, the new entry goes to the front of the list. Its fields are
     * copied from the program model, and rate becomes rating.
     */
    public void addData(ProgramModel programmodel)
    {
        synchronized (pList)
        {
            if (programmodel == null || pList == null)
            {
                return;
            }
            boolean flag = true;
            Iterator<CollectModel> iterator = pList.iterator();
            while (iterator.hasNext())
            {
                if (iterator.next().vid == programmodel.vid)
                {
                    flag = false;
                    break;
                }
            }
            if (flag)
            {
                CollectModel collectmodel = new CollectModel();
                collectmodel.vid = programmodel.vid;
                collectmodel.rating = programmodel.rate;
                collectmodel.num = programmodel.num;
                collectmodel.title = programmodel.title;
                collectmodel.himage = programmodel.hImage;
                collectmodel.vimage = programmodel.vImage;
                collectmodel.vipType = programmodel.vipType;
                pList.add(0, collectmodel);
            }
        }
    }

    public void clearData()
    {
        synchronized (pList)
        {
            if (pList != null)
                pList.clear();
        }
    }

    /**
     * Removes only the first entry with this vid. Returning right after remove avoids continuing
     * to iterate a list that was just modified.
     */
    public void deleteData(int i)
    {
        synchronized (pList)
        {
            if (pList == null)
            {
                return;
            }
            Iterator<CollectModel> iterator = pList.iterator();
            while (iterator.hasNext())
            {
                CollectModel collectmodel = iterator.next();
                if (collectmodel.vid == i)
                {
                    pList.remove(collectmodel);
                    return;
                }
            }
        }
    }

    public void deleteData(ProgramModel programmodel)
    {
        synchronized (pList)
        {
            if (programmodel == null || pList == null)
            {
                return;
            }
            Iterator<CollectModel> iterator = pList.iterator();
            while (iterator.hasNext())
            {
                CollectModel collectmodel = iterator.next();
                if (collectmodel.vid == programmodel.vid)
                {
                    pList.remove(collectmodel);
                    return;
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by callers affect this store.
     */
    public List<CollectModel> getData()
    {
        return pList;
    }

    public int getNextInt()
    {
        return nextInt;
    }

    /**
     * If several entries share the vid, the last one found is the one moved to index 0. An unknown
     * vid leaves the order unchanged.
     */
    public void moveToFrist(int i)
    {
        CollectModel collectmodel = null;
        Iterator<CollectModel> iterator = pList.iterator();
        while (iterator.hasNext())
        {
            CollectModel collectmodel1 = iterator.next();
            if (collectmodel1.vid == i)
                collectmodel = collectmodel1;
        }
        if (collectmodel != null)
        {
            pList.remove(collectmodel);
            pList.add(0, collectmodel);
        }
    }

    public void setNextInt(int i)
    {
        nextInt = i;
    }
}
