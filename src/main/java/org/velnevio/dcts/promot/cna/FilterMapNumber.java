/*
 * Collects the metabolites and reactions whose map number matches a chosen index from one or more
 * parsed model directories, and writes their source lines and id/notes lines to four files in an
 * output directory. filter runs the sequence: parse appends the matches for each directory to the
 * shared lists, writeFiles writes all four lists, and the parameter file is merged only if no
 * write set writeFailed. main builds the argument lists from the command line in one of two
 * formats.
 */
package org.velnevio.dcts.promot.cna;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.velnevio.dcts.promot.dialogs.CmdStructureExport;

/**
 * Class used to filter list of identifiers by map number. 
 * Used in command line generation 
 *
 */
public class FilterMapNumber {
	/**
	 * These lists are only ever appended to, so each parse call adds to what earlier calls
	 * collected.
	 */
	private List<String> reactionLines; 
	private List<String> metaboliteLines; 
	private List<String> reactionNotesLines;
	private  List<String> metaboliteNotesLines;
	/**
	 * writeFile sets this on any create or write error, and filter resets it before writing.
	 */
	private boolean writeFailed;
	
	public FilterMapNumber(){
		reactionLines=new ArrayList<String>();
		metaboliteLines=new ArrayList<String>();
		reactionNotesLines=new ArrayList<String>();
		metaboliteNotesLines=new ArrayList<String>();
	}
	
	/**
	 * Parse files in dirname and select all identifiers with mapNumber
	 * @param mapNumber
	 * @param dirname
	 * @throws FileNotFoundException
	 */
	public void parse(int mapNumber, String dirname) throws FileNotFoundException{
		Parser p=new Parser();
		p.parse(dirname);
		Set<String> keySet=p.idMetaboliteMap.keySet();
		for(String s : keySet){
			Metabolite m=p.idMetaboliteMap.get(s);
			if(m.mapNumber==mapNumber){
				metaboliteLines.add(m.line);
				// The note line is the bare id when there are no notes, otherwise the id, a tab,
				// then the notes.
				String metaboliteNote=s;
				if(m.notes != null){
					metaboliteNote=s+"\t"+m.notes;
				}		
				metaboliteNotesLines.add(metaboliteNote);
			}
		}
		keySet=p.idReactionMap.keySet();
		for(String s : keySet){
			Reaction r=p.idReactionMap.get(s);
			if(r.mapNumber==mapNumber){
				reactionLines.add(r.line);
				String reactionNote=s;
				if(r.notes != null){
					reactionNote=s+"\t"+r.notes;
				}			
				reactionNotesLines.add(reactionNote);
			}
		}
	}
	
	/**
	 * If the file is missing and the first createNewFile fails, this makes the parent directories
	 * and retries once. FileWriter then overwrites any existing content, one list entry per line.
	 */
	public void writeFile(File f, List<String> reactionLines){
		if(!f.exists()){
			try {
				 f.createNewFile();
			} catch (IOException e) {
				(new File(f.getParent())).mkdirs();
				try {
					f.createNewFile();
				} catch (IOException e1) {
					System.err.println(e.getLocalizedMessage());
					writeFailed=true;
					return;
				}
			}
		}
		try {
			BufferedWriter w=new BufferedWriter(new FileWriter(f));
			for(String line:reactionLines){
				w.write(line);
				w.newLine();
			}
			w.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.err.println(e.getLocalizedMessage());
			writeFailed=true;
		}
	}
	public void writeFiles(String basePath){
		File reactionFile = new File(basePath,"reactions");
		writeFile(reactionFile, reactionLines);
		File metabolitesFile = new File(basePath,"metabolites");
		writeFile(metabolitesFile, metaboliteLines);
		File reactionNotesFile = new File(basePath,"reactions_notes");
		writeFile(reactionNotesFile, reactionNotesLines);
		File metaboliteNotesFile = new File(basePath,"metabolites_notes");
		writeFile(metaboliteNotesFile, metaboliteNotesLines);
	}
	
	/**
	 * Filter the identifiers parsed from the directories genDirs by the map numbers in indices,
	 * write them to generationDir and merge the parameter file there with the given names
	 * and image layout filenames.
	 * 
	 * @param genDirs
	 * @param indices
	 * @param names
	 * @param layoutFilenames
	 * @param generationDir
	 */
	public void filter(List<String> genDirs, List<Integer> indices, List<String> names, List<String> layoutFilenames, String generationDir){
		try {
			for(int i=0;i<genDirs.size();i++){
				parse(indices.get(i), genDirs.get(i));
			}
			// Reset here so that a failure from an earlier call does not block this merge.
			writeFailed=false;
			writeFiles(generationDir);
			if(!writeFailed){
				CmdStructureExport.mergeParaFile(generationDir, names, layoutFilenames);
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}
	
	public static void main(String[] args){
		List<String> genDirs=new ArrayList<String>();
		List<Integer> indices=new ArrayList<Integer>();
		List<String> names=new ArrayList<String>();
		List<String> layoutFilenames=new ArrayList<String>();
		int counter=1;
		String version=args[0];
		if(version.compareTo("-complete")==0){
			// In -complete mode the arguments come in groups of four (map number, directory, name,
			// layout file), and the last argument is the output directory. For example, with
			// -complete 2 d n img out, counter reads one group and becomes 5; 9<6 fails, so the
			// output is args[5].
			while(counter+4<args.length){

				indices.add(Integer.parseInt(args[counter+0]));
				genDirs.add(args[counter+1]);
				names.add(args[counter+2]);
				layoutFilenames.add(args[counter+3]);
				counter=counter+4;
			}
		}
		else if(version.compareTo("-minimal")==0){
			Parser p=new Parser();
			while(counter+2<args.length){
				// In -minimal mode each directory is followed by a parameter file, and the map
				// number used is the directory's argument position (1, 3, 5, ...).
				indices.add(counter);
				genDirs.add(args[counter]);
				counter++;
				try {
					p.parsePara(args[counter]);
					// Takes the name and image at position counter when the parameter file has
					// that many entries, otherwise its first ones.
					if(p.para_names.size()>counter){
						names.add(p.para_names.get(counter));
						layoutFilenames.add(p.para_images.get(counter));
					}
					else{
						names.add(p.para_names.get(0));
						layoutFilenames.add(p.para_images.get(0));
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				counter++;
			}

		}
		// The argument where the loops stop is the output directory; with neither flag it is
		// args[1].
		String generationDir=args[counter];
		FilterMapNumber filter=new FilterMapNumber();
		filter.filter(genDirs, indices, names, layoutFilenames, generationDir);
	}

}
