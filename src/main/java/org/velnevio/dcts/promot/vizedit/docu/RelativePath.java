package org.velnevio.dcts.promot.vizedit.docu;

import java.io.File;
import java.nio.file.Path;

/**
 * Computes the relative path (with "/" separators) from a directory to a file.
 */
public class RelativePath
{
	public String getRelativePath(File baseDir, File target)
	{
		Path base = baseDir.getAbsoluteFile().toPath().normalize();
		Path file = target.getAbsoluteFile().toPath().normalize();
		return base.relativize(file).toString().replace(File.separatorChar, '/');
	}
}
