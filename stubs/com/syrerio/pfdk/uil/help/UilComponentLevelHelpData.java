// Stand-in for the uil UI library (com.syrerio.pfdk.uil), written from our callers; no part of the product.
package com.syrerio.pfdk.uil.help;

/** A component's help data; our files only pass it as a parameter type. */
public class UilComponentLevelHelpData {
}
