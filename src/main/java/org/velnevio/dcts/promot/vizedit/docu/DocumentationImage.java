package org.velnevio.dcts.promot.vizedit.docu;

/**
 * A picture of a module written for the documentation: its file and size in pixels.
 */
public class DocumentationImage
{
	private int width;
	private int height;
	private String path;

	public DocumentationImage(int width, int height, String path)
	{
		this.width = width;
		this.height = height;
		this.path = path;
	}

	public String getPath()
	{
		return path;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}
}
