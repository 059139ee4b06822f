package m2soft.javard.chart;

import java.util.ArrayList;

/**
 * Ordered list of extra axes. XYChart.Copy re-points layer and sync links through an axis's
 * position in this list.
 */
public class XYChartAxisMgr
{
	public ArrayList<XYChartAxis> m_axes = new ArrayList<XYChartAxis>();

    public XYChartAxisMgr()
    {
    }

    //
    //Create a new axis. The axis is not added to the axis list.
    //
    //returns
    //The newly created axis.
    //
    public XYChartAxis CreateAxis()
    {
        return new XYChartAxis();
    }

    //
    //Remove all axes from the axis list.
    //
    public void DeleteContents()
    {
        m_axes.clear();
    }

    //
    //Get the total number of axes in the axis list.
    //
    //returns
    //The total number of axes in the axis list.
    //
    public int GetAxisCount()
    {
        return m_axes.size();
    }

    //
    //Get the axis at a given index.
    //
    //idx	The index position.
    //
    //returns
    //The axis at the given index position. Returns null if the index position is
    //out of range.
    //
    public XYChartAxis GetAxis( int idx)
    {
        if (idx >= 0 && idx < m_axes.size())
            return m_axes.get(idx);
        else
            return null;
    }

    //
    //Get the axis at a given index with bound check.
    //
    //idx	The index position.
    //
    //returns
    //The axis at the given index position. If the index position is out of range, returns null.
    //
    public XYChartAxis GetSafeAxis( int idx)
    {
        // Same bounds check as GetAxis, so the -1 that GetAxisIndex gives for a missing axis comes
        // back as null.
        if (idx >= 0 && idx < m_axes.size())
            return m_axes.get(idx);
        else return null;
    }

    //
    //Append an axis to the axis list.
    //
    //axis	The axis.
    //
    //returns
    //The number of axes in the list after adding.
    //
    public int AddAxis( XYChartAxis axis)
    {
        // Duplicates are accepted; an axis added twice fills two slots, and GetAxisIndex finds the
        // first. Adding to an empty list returns 1.
        m_axes.add(axis);
        return m_axes.size();
    }

    //
    //Remove an axis from the axis list at a specified index position.
    //
    //idx	The index position of the axis to remove.
    //
    public void DeleteAxis(int idx)
    {
        // No bounds check, unlike GetAxis; ArrayList.remove throws IndexOutOfBoundsException
        // outside 0..size-1. Links to the removed axis stay until XYChart.UpdateRelation runs.
        m_axes.remove(idx);
    }

    //
    //Insert an axis at a specified index position. Axes at and after the position
    //are shifted back.
    //
    //axis		The new axis.
    //idx	The index position of the new axis.
    //
    public void SetAxis(XYChartAxis axis, int idx)
    {
        // idx may range from 0 to size; idx equal to size appends, and anything else throws
        // IndexOutOfBoundsException.
        m_axes.add(idx, axis);
    }

    //
    //Get the index position of a given axis.
    //
    //axis	The axis.
    //
    //returns
    //The index position of the axis in the axis list. If the axis is not in the axis list, returns -1.
    //
    public int GetAxisIndex(XYChartAxis axis)
    {
        int n = GetAxisCount();
        int i;
        for (i = 0; i < n; ++i)
        {
            XYChartAxis temp = GetAxis(i);
            // Identity comparison, so an equal but distinct axis object is not found. A null axis
            // gives -1 unless null was added to the list.
            if (axis == temp)
                return i;
        }
        return -1;
    }

    //
    //Examine whether an axis is in the axis list.
    //
    //axis	The axis.
    //
    //returns
    //The axis itself if it is in the axis list, otherwise null.
    //
    public XYChartAxis SafeAxis(XYChartAxis axis)
    {
        // A missing axis gives -1, which GetSafeAxis turns into null. Example: an axis at index 2
        // comes back as itself.
        return GetSafeAxis(GetAxisIndex(axis));
    }
}
