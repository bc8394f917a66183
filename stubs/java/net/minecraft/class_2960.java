// Stand-in for Minecraft's util.Identifier (class_2960).
package net.minecraft;

public class class_2960 {
    private final String ns, path;

    public class_2960(String ns, String path) {
        this.ns = ns;
        this.path = path;
    }

    public class_2960(String id) { this(id.indexOf(':') < 1 ? "minecraft" : id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1)); }

    public String getNamespace() { return ns; }

    public String getPath() { return path; }

    public String toString() { return ns + ":" + path; }

    public boolean equals(Object o) { return o instanceof class_2960 i && ns.equals(i.ns) && path.equals(i.path); }

    public int hashCode() { return 31 * ns.hashCode() + path.hashCode(); }
}
