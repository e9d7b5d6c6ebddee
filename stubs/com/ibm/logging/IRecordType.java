// Stand-in for IBM's logging (com.ibm.logging), written from our callers; no part of the product.
package com.ibm.logging;

/** Record type constants; our classes implement it and name none of them. */
public interface IRecordType {
}
