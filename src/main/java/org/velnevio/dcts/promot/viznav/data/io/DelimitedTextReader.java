package org.velnevio.dcts.promot.viznav.data.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *
 * Implementation of a simple delimited text reader
 *
 */
public class DelimitedTextReader
{

	BufferedReader reader;
	String delimiter;

	/**
	 * Create a new delimited text reader for the
	 * specified buffered reader (default delimiter is TAB) 
	 * @param reader
	 */
	public DelimitedTextReader(BufferedReader reader) {
		// Tab is the default delimiter.
		this(reader, "\t");
	}

	/**
	 * Create a new delimited text reader for the
	 * specified buffered reader and delimiter
	 * @param reader
	 * @param delimiter
	 */
	public DelimitedTextReader(BufferedReader reader, String delimiter) {
		this.reader = reader;
		this.delimiter = delimiter;
	}


	/**
	 * (Default delimiter is TAB)
	 * @return a 2D array containing the file contents, or null if reading failed.
	 */
	public String[][] getData()
	{
		int lineNum = 0;
		try {
			Vector<String[]> rows = new Vector<String[]>();

			String[] row = new String[0];

			// Reading stops when readLine returns null.
			while (true) {
				int columnId = 0;
				// the row length is set to the number of tokens of the line

				String line = reader.readLine();
				lineNum++;
				if (line == null)
					break;

				// StringTokenizer treats delimiter as a set of characters and skips runs of them.
				// So "a\t\tb" gives 2 tokens and a blank line gives a zero-length row.
				StringTokenizer tokenizer = new StringTokenizer(line, delimiter);

				row = new String[tokenizer.countTokens()];

				while( tokenizer.hasMoreTokens() )
					row[columnId++] = tokenizer.nextToken();
				
				rows.add(row);
			
			}

			String data[][]=new String[rows.size()][];

			for(int i=0;i<rows.size();i++)
			{
				data[i]=rows.elementAt(i);
			}
			
			return data;
		}
		catch (IOException e) {
			e.printStackTrace();
			String message = "failed parsing attributes file at line: " + lineNum
					+ " with exception: ";
			System.err.println(message + e.getMessage());
			// Returns null on an IOException. lineNum counts the lines read before the failure.
			return null;
		}
	}
}
