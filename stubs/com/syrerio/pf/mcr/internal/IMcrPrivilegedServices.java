// Stand-in for the pf repository of definitions (com.syrerio.pf.mcr), written from our callers; no part of the product.
package com.syrerio.pf.mcr.internal;

import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrConnectException;
import com.syrerio.pf.mcr.external.McrResourceType;

public interface IMcrPrivilegedServices {
    /** The definition of what provides the relationship from resources of the type; null if none does. */
    Object getProviderDefinition(McrResourceType type, String relationship) throws McrConnectException, McrAccessException;
}
