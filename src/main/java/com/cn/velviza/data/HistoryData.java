/*
 * Keeps one shared, in-memory history list of CollectModel entries, reached through getInstance,
 * with at most one entry per vid among those added through addData. A ready-made entry is appended
 * at the end. One built from a ProgramModel goes to the front, and moveToFrist can lift an
 * existing entry to the front later. Deletion removes the first entry with a given vid, and
 * getSize reports 0 when there is no list. nextInt starts at -1 and is only stored and returned.
 */
package com.cn.velviza.data;

import com.cn.velviza.model.CollectModel;
import com.cn.velviza.model.ProgramModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HistoryData
{

    /**
     * Created lazily by getInstance; the repeated null check inside the lock keeps two racing
     * threads from building two objects.
     */
    private static HistoryData instance;
    private List<CollectModel> pList;
    private int nextInt;

    private HistoryData()
    {
        nextInt = -1;
        if (pList == null)
        {
            pList = new ArrayList<CollectModel>();
        }
    }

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

    public void addData(CollectModel entry)
    {
        synchronized (pList)
        {
            if (entry == null || pList == null)
            {
                return;
            }
            // An entry whose vid is already listed is dropped, which keeps the earlier entry where
            // it is; a null entry is ignored.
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
            // A vid already in the list leaves the list unchanged; a new entry goes to the front.
            Iterator<CollectModel> iterator = pList.iterator();
            while (iterator.hasNext())
            {
                if (iterator.next().vid == program.vid)
                    return;
            }
            // Unlike CollectData.addData(ProgramModel), this copy sets no num, so that field keeps
            // whatever a new CollectModel starts with.
            CollectModel entry = new CollectModel();
            entry.vid = program.vid;
            entry.rating = program.rate;
            entry.title = program.title;
            entry.himage = program.hImage;
            entry.vimage = program.vImage;
            entry.vipType = program.vipType;
            pList.add(0, entry);
        }
    }

    public void clearData()
    {
        if (pList != null)
        {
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
                    // Removes only the first match. Returning at once avoids advancing the
                    // iterator after the list has changed.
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
     * Returns the same list the add, delete and move methods change, not a snapshot.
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
     * For example, after adding programs with vids 4 and 8 this returns 2, and adding vid 4 again
     * still returns 2.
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
     * Scans to the end, so with repeated vids the last match is moved, and an absent vid leaves
     * the order unchanged. For example, vids [5, 2, 6] with vid 6 become [6, 5, 2].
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
