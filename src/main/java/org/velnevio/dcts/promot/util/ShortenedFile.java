/*
 * Wraps a file path so that its string form keeps only the tail of long paths; otherwise it
 * behaves as a plain File.
 */
package org.velnevio.dcts.promot.util;

import java.io.File;

/**
 * A file name whose toString method truncates the name at about 24 columns.
 *
 */
public class ShortenedFile extends File {
    private static final long serialVersionUID = 1878493401070039069L;
    private static final int maxLen = 24;

    public ShortenedFile(String aname) {
        super(aname);
    }

    public ShortenedFile(File afile) {
        super(afile.getPath());
    }

    public String toString() {
        String name = this.getPath();
        // A 30-character path is longer than 24, so it becomes "..." plus its last 22 characters,
        // 25 in all; paths of 24 or fewer come back unchanged.
        if (name.length() > maxLen) {
            name = "..." + name.substring(name.length() - (maxLen - 2));
        }
        return name;
    }
}
