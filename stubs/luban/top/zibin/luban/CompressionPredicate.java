// Stand-in for Luban 1.x (top.zibin.luban), which no registry serves with this API: decides per source path whether
// it is compressed (true) or handed back unchanged (false).
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
