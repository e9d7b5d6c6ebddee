/*
 * Declares an empty package-private class, with no fields or methods.
 */
package com.syrerio.pfdk.ful.navigation.navigator;

class FulTreeVMExpanderHelper {
}
