/*
 * Holds the package name and version pairs for the console implementation, the ns implementation
 * and the ful implementation packages, each at version 1.1.0. The interface declares only
 * constants, so code reads them through the interface name or by implementing it.
 */
package com.syrerio.pfdk.ful.navigation;

public interface IFulPackageConstants
{
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) " +
                                           "Copyright Example Corp. 2000. All rights reserved.\n\n" +
                                           "US Government Users Restricted Rights - Use, duplication, or\n" +
                                           "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


    public static final String CONSOLE_PACKAGE_NAME = "com.syrerio.pf.pfconsole.impl";
    public static final String CONSOLE_PACKAGE_VERSION = "1.1.0";
    
    public static final String NS_PACKAGE_NAME = "com.syrerio.pf.ns.implementation.impl";
    public static final String NS_PACKAGE_VERSION = "1.1.0";

    public static final String FUL_PACKAGE_NAME = "com.syrerio.pfdk.ful.impl";
    public static final String FUL_PACKAGE_VERSION = "1.1.0";

} //end of IFulPackageConstants
