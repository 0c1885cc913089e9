/*
 * Holds layout parameters for the palette output as named number lists, plus parallel lists of map
 * names and image names. init fills varMap with fixed defaults (a small tolerance, RGB colour
 * triples, box sizes and font sizes), and paraLines turns varMap and the name/image pairs into
 * assignment lines that end with a fluxmaps block.
 */
package org.velnevio.dcts.promot.cna;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class contains parameter for the promot-palette layout
 * 
 */

public class App_Para {
	/**
	 * Each key maps to one or more numbers; paraLines writes epsilon as a scalar and every other
	 * key as a bracketed vector.
	 */
	public Map<String,List<Number>> varMap;
	/**
	 * names and images are read together by index, so images needs at least as many entries as
	 * names.
	 */
	public List<String> names;
	public List<String> images;
	
	public List<String> firstLines;

	
	public App_Para(){
		varMap = new HashMap<String,List<Number>>();
		names = new ArrayList<String>();
		images = new ArrayList<String>();
		firstLines = new ArrayList<String>();
	}

	/**
	 * Calling this again replaces each key's list, since put overwrites the existing entry.
	 */
	public void init(){
		List<Number> tempList=new ArrayList<Number>();
		
		tempList.add(Double.parseDouble("1e-10"));
		varMap.put("epsilon",tempList);
		tempList=new ArrayList<Number>();
		
		tempList.add(0.7);
		tempList.add(0.7);
		tempList.add(0.7);
		varMap.put("basic_color",tempList);
		tempList=new ArrayList<Number>();
		tempList.add(0.2);
		tempList.add(1.0);
		tempList.add(0.2);
		varMap.put("cr_color",tempList);
		tempList=new ArrayList<Number>();
		tempList.add(1.0);
		tempList.add(0.2);
		tempList.add(0.2);
		varMap.put("br_color",tempList);
		tempList=new ArrayList<Number>();
		tempList.add(0.5);
		tempList.add(0.5);
		tempList.add(1.0);
		varMap.put("nbr_color",tempList);
		tempList=new ArrayList<Number>();
		tempList.add(0.0);
		tempList.add(0.0);
		tempList.add(0.0);
		varMap.put("text_color",tempList);
		tempList=new ArrayList<Number>();
		tempList.add(0.0);
		tempList.add(0.0);
		tempList.add(1.0);
		varMap.put("macro_synth_color",tempList);
		tempList=new ArrayList<Number>();
		tempList.add(0.9);
		tempList.add(0.9);
		tempList.add(0.5);
		varMap.put("macro_color",tempList);		
		tempList=new ArrayList<Number>();	
		
		tempList.add(0.005);
		varMap.put("box_reaction_width",tempList);
		tempList=new ArrayList<Number>();
		tempList.add(0.035);
		varMap.put("box_reaction_height",tempList);	
		tempList=new ArrayList<Number>();
		tempList.add(0.025);
		varMap.put("box_macro_width",tempList);
		tempList=new ArrayList<Number>();
		tempList.add(0.035);
		varMap.put("box_macro_height",tempList);	
		
		tempList=new ArrayList<Number>();
		tempList.add(11);
		varMap.put("fontsize_reaction",tempList);
		tempList=new ArrayList<Number>();
		tempList.add(11);
		varMap.put("fontsize_macro",tempList);	
	
		
	}
	
	public List<String> paraLines(){
		List<String> lines=new ArrayList<String>();
		Set<String> keySet=this.varMap.keySet();
		StringBuilder b;
		// HashMap iteration order is unspecified, so these lines have no fixed order. For example,
		// basic_color becomes basic_color=[0.7\t0.7\t0.7]; and fontsize_reaction becomes
		// fontsize_reaction=[11];
		for(String key : keySet){
			if(key.compareTo("epsilon")==0){
				// Double's string form is used here, so 1e-10 is written as epsilon=1.0E-10;
				lines.add(key+"="+varMap.get(key).get(0)+";");
			}
			else{
				b=new StringBuilder("[");
				for(int i=0;i<varMap.get(key).size();i++){
					b.append(varMap.get(key).get(i));
					// Tabs go only between values, with none after the last.
					if(i+1<varMap.get(key).size()){
						b.append("\t");
					}
				}
				b.append("];");
				lines.add(key+"="+b.toString());
			}
		}
		// Each pair is written as a quoted name and image, such as 'A','a.png', one per line
		// between fluxmaps={ and };
		lines.add("fluxmaps={");
		for(int i=0;i<names.size();i++){
			lines.add("'"+names.get(i)+"','"+images.get(i)+"'");
		}
		lines.add("};");
		return lines;
	}
}
