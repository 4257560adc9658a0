package com.cn.velviza.data;

import com.cn.velviza.model.CollectModel;
import com.cn.velviza.model.ProgramModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide list of history entries, keyed by vid, with the newest entries first when added
 * from a program model.
 */
public class HistoryData
{

    private static HistoryData instance;
    private List<CollectModel> pList;
    private int nextInt;

    private HistoryData()
    {
        // -1 is the starting value until setNextInt is called.
        nextInt = -1;
        if (pList == null)
        {
            pList = new ArrayList<CollectModel>();
        }
    }

    /**
     * Lazily creates the single instance. The check is repeated inside the lock so that two
     * threads never both construct one.
     */
    public static HistoryData getInstance()
    {
        if (instance == null)
        {
            synchronized (HistoryData.class)
            {
                if (instance == null)
                {
                    instance = new HistoryData();
                }
            }
        }
        return instance;
    }

    /**
     * Appends at the end and skips a vid that is already present. A null model is ignored.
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

    public void addData(ProgramModel programmodel)
    {
        synchronized (pList)
        {
            if (programmodel == null || pList == null)
            {
                return;
            }
            // A vid already in the list leaves the list unchanged; a new entry goes to the front.
            Iterator<CollectModel> iterator = pList.iterator();
            while (iterator.hasNext())
            {
                if (iterator.next().vid == programmodel.vid)
                    return;
            }
            // Copies the program fields, with rate becoming rating. The num field is not copied
            // here.
            CollectModel collectmodel = new CollectModel();
            collectmodel.vid = programmodel.vid;
            collectmodel.rating = programmodel.rate;
            collectmodel.title = programmodel.title;
            collectmodel.himage = programmodel.hImage;
            collectmodel.vimage = programmodel.vImage;
            collectmodel.vipType = programmodel.vipType;
            pList.add(0, collectmodel);
        }
    }

    public void clearData()
    {
        if (pList != null)
        {
            pList.clear();
        }
    }

    /**
     * Stops after the first match, so the iterator is never advanced after the list is modified.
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
     * Returns the live list rather than a copy.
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
     * Reports 0 when there is no list instead of throwing.
     */
    public int getSize()
    {
        if (pList != null)
        {
            return pList.size();
        } else
        {
            return 0;
        }
    }

    /**
     * Moves the last entry matching the vid to index 0. Nothing happens when no entry matches.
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
