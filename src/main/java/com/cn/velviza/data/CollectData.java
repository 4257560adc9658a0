/*
 * Keeps one shared, in-memory list of CollectModel entries with no repeated vid among those added
 * through addData, reached through getInstance. A ready-made entry is appended at the end, while
 * one built from a ProgramModel goes to the front. Deletion and moveToFrist find entries by vid.
 * The add, delete and clear methods lock on the list, and getData returns that same list object.
 * nextInt starts at -1 and is only stored and returned.
 */
package com.cn.velviza.data;

import com.cn.velviza.model.CollectModel;
import com.cn.velviza.model.ProgramModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CollectData
{

    /**
     * Created lazily by getInstance; the second null check inside the lock means two threads that
     * both saw null still create only one object.
     */
    private static CollectData instance;
    private List<CollectModel> pList;
    private int nextInt;

    private CollectData()
    {
        nextInt = -1;
        if (pList == null)
        {
            pList = new ArrayList<CollectModel>();
        }
    }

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

    public void addData(CollectModel entry)
    {
        synchronized (pList)
        {
            if (entry == null || pList == null)
            {
                return;
            }
            // A linear scan runs first, and an entry whose vid is already present is dropped.
            // Adding the same vid twice therefore leaves the first copy in its original place.
            boolean isNew = true;
            Iterator<CollectModel> iterator = pList.iterator();
            while (iterator.hasNext())
            {
                if (iterator.next().vid == entry.vid)
                {
                    isNew = false;
                    break;
                }
            }
            if (isNew)
            {
                pList.add(entry);
            }
        }
    }

    public void addData(ProgramModel program)
    {
        synchronized (pList)
        {
            if (program == null || pList == null)
            {
                return;
            }
            boolean isNew = true;
            Iterator<CollectModel> iterator = pList.iterator();
            while (iterator.hasNext())
            {
                if (iterator.next().vid == program.vid)
                {
                    isNew = false;
                    break;
                }
            }
            if (isNew)
            {
                CollectModel entry = new CollectModel();
                entry.vid = program.vid;
                entry.rating = program.rate;
                entry.num = program.num;
                entry.title = program.title;
                entry.himage = program.hImage;
                entry.vimage = program.vImage;
                entry.vipType = program.vipType;
                // Index 0 puts the most recently added program first, whereas
                // addData(CollectModel) appends. The copy takes vid, rating from rate, num, title,
                // both images and vipType.
                pList.add(0, entry);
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

    public void deleteData(int vid)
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
                CollectModel entry = iterator.next();
                if (entry.vid == vid)
                {
                    // Only the first entry with this vid is removed. Returning straight away keeps
                    // the iterator from being advanced after the list has changed.
                    pList.remove(entry);
                    return;
                }
            }
        }
    }

    public void deleteData(ProgramModel program)
    {
        synchronized (pList)
        {
            if (program == null || pList == null)
            {
                return;
            }
            Iterator<CollectModel> iterator = pList.iterator();
            while (iterator.hasNext())
            {
                CollectModel entry = iterator.next();
                if (entry.vid == program.vid)
                {
                    pList.remove(entry);
                    return;
                }
            }
        }
    }

    /**
     * Returns the same list the other methods change, so callers see later adds and deletes in it.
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
     * Scans the whole list without stopping, so if several entries share the vid the last one
     * found moves to index 0; a vid not present changes nothing. For example, vids [7, 3, 9] with
     * vid 9 become [9, 7, 3].
     */
    public void moveToFrist(int vid)
    {
        CollectModel match = null;
        Iterator<CollectModel> iterator = pList.iterator();
        while (iterator.hasNext())
        {
            CollectModel entry = iterator.next();
            if (entry.vid == vid)
                match = entry;
        }
        if (match != null)
        {
            pList.remove(match);
            pList.add(0, match);
        }
    }

    public void setNextInt(int next)
    {
        nextInt = next;
    }
}
