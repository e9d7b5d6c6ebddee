// Stand-in for the uil UI library (com.syrerio.pfdk.uil), written from our callers; no part of the product.
package com.syrerio.pfdk.uil.sftable;

/** The sorted and filtered view of a table's model. */
public interface IUilSFTableModel {
    /** The model row shown at this view row, or -1. */
    int getOriginalRowIndex(int viewRow);
}
