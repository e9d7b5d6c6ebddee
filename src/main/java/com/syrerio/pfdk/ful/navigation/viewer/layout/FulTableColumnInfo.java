package com.syrerio.pfdk.ful.navigation.viewer.layout;

import com.syrerio.pf.fmk.external.IFmkContext;

/**
 * Describes a column of a viewer table: its header, the class of its cells and
 * the name of the view object attribute whose value the cells show.
 * Two column infos are equal when header, column class and attribute name are.
 */
public class FulTableColumnInfo
{
    private static final String CLASSNAME = "FulTableColumnInfo";

    private String header_ = null;
    private Class columnClass_ = null;
    private String attributeName_ = null;

    /**
     * @param context the framework context (may be null)
     * @param header the column header
     * @param columnClass the class of the column's cells
     * @param attributeName the name of the view object attribute shown in the column
     */
    public FulTableColumnInfo(IFmkContext context, String header, Class columnClass, String attributeName)
    {
        header_ = header;
        columnClass_ = columnClass;
        attributeName_ = attributeName;
    }

    public String getColumnAttributeName() { return attributeName_; }
    public Class getColumnClass()          { return columnClass_;   }
    public Object getColumnHeader()        { return header_;        }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof FulTableColumnInfo))
            return false;
        FulTableColumnInfo ci = (FulTableColumnInfo) obj;
        return same(header_, ci.header_) && same(columnClass_, ci.columnClass_) && same(attributeName_, ci.attributeName_);
    }

    private static boolean same(Object a, Object b)
    {
        return (a == null) ? (b == null) : a.equals(b);
    }

    public int hashCode()
    {
        return (attributeName_ == null) ? 0 : attributeName_.hashCode();
    }

    public String toString()
    {
        return CLASSNAME + "[" + header_ + ", " + ((columnClass_ == null) ? null : columnClass_.getName()) + ", " + attributeName_ + "]";
    }
}
