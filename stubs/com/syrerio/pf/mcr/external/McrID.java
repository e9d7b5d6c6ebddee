// Stand-in for the pf repository of definitions (com.syrerio.pf.mcr), written from our callers; no part of the product.
package com.syrerio.pf.mcr.external;

/**
 * Names a definition: package, package version, component name and, optionally, its type; or,
 * by a bare name, a resource type or an action of the resource data.
 */
public class McrID {
    private final String package_;
    private final String version_;
    private final String name_;
    private final String type_;

    public McrID(String name) {
        this(null, null, name, null);
    }

    public McrID(String packageName, String packageVersion, String componentName) {
        this(packageName, packageVersion, componentName, null);
    }

    public McrID(String packageName, String packageVersion, String componentName, String type) {
        package_ = packageName;
        version_ = packageVersion;
        name_ = componentName;
        type_ = type;
    }

    public String getPackageName() {
        return package_;
    }

    public String getPackageVersion() {
        return version_;
    }

    public String getComponentName() {
        return name_;
    }

    /**
     * True when this names the same component of the same package at the same major version,
     * and at the same or a later version than the other.
     */
    public boolean isCompatibleUpgradeOf(McrID other) {
        if (!same(package_, other.package_) || !same(name_, other.name_))
            return false;
        if (version_ == null || other.version_ == null)
            return same(version_, other.version_);
        String[] mine = version_.split("\\.");
        String[] theirs = other.version_.split("\\.");
        if (!mine[0].equals(theirs[0]))
            return false;
        for (int i = 1; i < Math.max(mine.length, theirs.length); i++) {
            int a = i < mine.length ? Integer.parseInt(mine[i]) : 0;
            int b = i < theirs.length ? Integer.parseInt(theirs[i]) : 0;
            if (a != b)
                return a > b;
        }
        return true;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public boolean equals(Object other) {
        if (!(other instanceof McrID))
            return false;
        McrID id = (McrID) other;
        return same(package_, id.package_) && same(version_, id.version_) && same(name_, id.name_);
    }

    public int hashCode() {
        return String.valueOf(name_).hashCode();
    }

    public String toString() {
        return package_ == null ? name_ : package_ + "/" + version_ + "/" + name_ + (type_ == null ? "" : "/" + type_);
    }
}
