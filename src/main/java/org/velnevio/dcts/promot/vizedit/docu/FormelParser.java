package org.velnevio.dcts.promot.vizedit.docu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Turns variable values (infix formulas such as "k*:sqrt(a)/b^2") into TeX and renders them as
 * PNG files below the export directory, in the background, with the tex2png.pl helper that the
 * export puts into its temp directory.
 */
public class FormelParser
{
	private File root;
	private ExecutorService jobs = null;

	public FormelParser(String exportRootDir)
	{
		root = new File(exportRootDir);
	}

	/**
	 * Applies the operators in the factory's order, each to all of its occurrences. A name that
	 * is only the start of a longer operator (":sin" in ":sinh") is left to the longer one. The
	 * formula is framed by a "+" and a "}" while converting, because the operators find the ends
	 * of their operands only at such delimiters.
	 */
	private static String toTex(String formula)
	{
		OperatorFactory factory = OperatorFactory.Get();
		String s = "+" + formula.trim() + "}";
		for (String key : factory.getOperatorSet())
		{
			Operator op = factory.getOperator(key);
			int p = Operator.getPosition(s, key, 0);
			while (p >= 0)
			{
				if (startsLonger(factory, key, s, p))
				{
					p = Operator.getPosition(s, key, p + 1);
					continue;
				}
				s = op.toTex(s, p);
				p = Operator.getPosition(s, key, Math.max(op.getPosition(), p + 1));
			}
		}
		return s.substring(1, s.length() - 1);
	}

	private static boolean startsLonger(OperatorFactory factory, String key, String s, int p)
	{
		for (String other : factory.getOperatorSet())
			if (other.length() > key.length() && other.startsWith(key) && s.startsWith(other, p))
				return true;
		return false;
	}

	/** renders the formula to images/name.png below the export directory, in the background */
	public synchronized void generatePng(String formula, final String name)
	{
		final String tex;
		try
		{
			tex = toTex(formula);
		}
		catch (RuntimeException e)
		{
			System.err.println("Formula of " + name + " can not be converted: " + formula);
			return;
		}
		if (jobs == null)
			jobs = Executors.newSingleThreadExecutor();
		jobs.submit(new Runnable()
		{
			public void run()
			{
				File temp = new File(root, "temp");
				File images = new File(root, "images");
				images.mkdirs();
				try
				{
					File texFile = new File(temp, name + ".tex");
					try (Writer w = new OutputStreamWriter(new FileOutputStream(texFile), "UTF-8"))
					{
						w.write(tex);
					}
					Process p = new ProcessBuilder("perl", "tex2png.pl", texFile.getName(),
							new File(images, name + ".png").getAbsolutePath()).directory(temp)
							.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
					if (p.waitFor() != 0)
						System.err.println("No image for the formula of " + name + ": " + tex);
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				catch (InterruptedException e)
				{
					Thread.currentThread().interrupt();
				}
			}
		});
	}

	/** waits until all images asked for are written */
	public synchronized void waitForTexImages()
	{
		if (jobs == null)
			return;
		jobs.shutdown();
		try
		{
			jobs.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		jobs = null;
	}

	/** true if perl, latex and dvipng can be run */
	public static boolean isTexSupported()
	{
		return runs("perl", "-v") && runs("latex", "--version") && runs("dvipng", "--version");
	}

	private static boolean runs(String... cmd)
	{
		try
		{
			return new ProcessBuilder(cmd).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor() == 0;
		}
		catch (IOException e)
		{
			return false;
		}
		catch (InterruptedException e)
		{
			return false;
		}
	}
}
