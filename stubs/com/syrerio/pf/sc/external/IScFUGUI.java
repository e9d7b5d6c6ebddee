// Stand-in for the pf shared console layer (com.syrerio.pf.sc), written from our callers; no part of the product.
package com.syrerio.pf.sc.external;

public interface IScFUGUI extends IScCloseable { void present(); }
