// Stand-in for Luban 1.x (top.zibin.luban), which no registry serves with this API: gives the file name of the
// compressed copy of a source path.
package top.zibin.luban;

public interface OnRenameListener {
    String rename(String filePath);
}
