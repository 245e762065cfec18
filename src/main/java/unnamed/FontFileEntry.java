/*
 * One font file of a family: the file a typeface is made from, with the weight and italic flag
 * selectClosestWeight matches against a requested style.
 */
package unnamed;

import java.io.File;

public final class FontFileEntry {
    public final File file;
    public final int weight;
    public final boolean italic;

    public FontFileEntry(File file, int weight, boolean italic) {
        this.file = file;
        this.weight = weight;
        this.italic = italic;
    }
}
