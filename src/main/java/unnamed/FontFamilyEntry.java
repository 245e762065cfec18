/*
 * A font family: the font files it offers in its weights and italics.
 */
package unnamed;

public final class FontFamilyEntry {
    public final FontFileEntry[] entries;

    public FontFamilyEntry(FontFileEntry[] entries) {
        this.entries = entries;
    }
}
