/*
 * Builds a calculator catalog from two properties files of the same name, one in the PROMOT home
 * directory and one in the user's home directory, and writes the user's part back. Loading starts
 * a fresh catalog with three registered mapping types and merges the global file. It then marks
 * every style present as global, disables styles that do not fit the network view's model type,
 * and merges the local file. The local properties kept after loading are the baseline that
 * saveCalculatorCatalogDialog compares against before exiting. The view set by setNetworkView is
 * read only during the global step.
 */
package org.velnevio.dcts.promot.viznav.visual;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.velnevio.dcts.promot.Configure;
import org.velnevio.dcts.promot.ModelType;
import org.velnevio.dcts.promot.viznav.NavExplorer;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.visual.mappings.ContinuousMapping;
import org.velnevio.dcts.promot.viznav.visual.mappings.DiscreteMapping;
import org.velnevio.dcts.promot.viznav.visual.mappings.PassThroughMapping;

/**
 * The CalculatorCatalogReader reads (and writes) the contents of the
 * CalculatorCatalog from/(to) a Properties-file. The global file lives in the
 * PROMOT home directory, the local file in the user's home directory.
 *
 */
public class CalculatorCatalogReader
{
	private File globalPropertiesFile;
	private File localPropertiesFile;
	private Properties globalProperties;
	private Properties localProperties;
	private CalculatorCatalog calculatorCatalog;

	/**
	 * Display names of the mapping types. toString returns them, and they are the keys under which
	 * initCatalog registers each mapping class.
	 */
	private enum MapperNames
	{
		DISCRETE("Discrete Mapper"), CONTINUOUS("Continuous Mapper"), PASSTHROUGH("Passthrough Mapper");

		private String name;

		private MapperNames(String name)
		{
			this.name = name;
		}

		@Override
		public String toString()
		{
			return name;
		}
	}

	/**
	 * Both loaders set fileName to the same name, so the two files differ only in their directory.
	 */
	private File promotHome = Configure.PROMOT_HOME;
	private String userHome = System.getProperty("user.home");
	private String fileName;

	private NavGraphView view;

	public CalculatorCatalog loadCalculatorCatalog()
	{
		return loadCalculatorCatalog(true, true);
	}

	public CalculatorCatalog loadCalculatorCatalog(boolean loadGlobalProperties, boolean loadLocalProperties)
	{
		// Each load replaces any earlier catalog with a new one. Global loading runs first, so
		// only styles present at that point are set to global scope, and styles from the local
		// file keep their own scope.
		initCatalog();
		if (loadGlobalProperties)
		{
			getGlobalProperties();
		}
		if (loadLocalProperties)
		{
			getLocalProperties();
		}
		return calculatorCatalog;
	}

	private void initCatalog()
	{
		calculatorCatalog = new CalculatorCatalog();
		calculatorCatalog.addMapping(MapperNames.DISCRETE.toString(), DiscreteMapping.class);
		calculatorCatalog.addMapping(MapperNames.CONTINUOUS.toString(), ContinuousMapping.class);
		calculatorCatalog.addMapping(MapperNames.PASSTHROUGH.toString(), PassThroughMapping.class);
	}

	private void getGlobalProperties()
	{

		fileName = ".PromotVizScenarios";
		globalProperties = new Properties();
		// get the properties from global scenario file
		// if this fails, the default scenario will be loaded
		File file = new File(promotHome, fileName);
		if (file.exists())
		{
			System.out.println("Global scenarios found at: " + file);
		}
		else
		{
			System.out.println("Global scenarios not found at: " + file);
			System.out.println("Default scenario will be loaded.");
		}

		// A missing or unreadable file is ignored. The properties stay empty, globalPropertiesFile
		// keeps its old value, and the Default style is created below if it is absent.
		try
		{
			FileInputStream in = new FileInputStream(file);
			try
			{
				globalProperties.load(in);
			}
			finally
			{
				in.close();
			}
			globalPropertiesFile = file;
		}
		catch (FileNotFoundException e)
		{
		}
		catch (IOException e)
		{
		}
		if (!globalProperties.isEmpty())
			CalculatorIO.loadCalculators(globalProperties, calculatorCatalog);

		VisualStyle defaultVS = calculatorCatalog.getVisualStyle("Default");
		if (defaultVS == null)
		{
			calculatorCatalog.createDefaultVisualStyle("global");
		}

		Iterator<VisualStyle> it = calculatorCatalog.getVisualStyles().iterator();
		while (it.hasNext())
		{
			VisualStyle vs = it.next();
			vs.setScope("global");
		}

		// switch off VisualStyles if model type mismatches
		Iterator<VisualStyle> it1 = calculatorCatalog.getVisualStyles().iterator();
		// Styles are only switched off here, never back on, and nothing happens when no view is
		// set. For example, a LOGICAL model disables Default, SBML Model and Visual Editor and
		// leaves Logical Network usable. An SBML model keeps SBML Model and Visual Editor.
		while (it1.hasNext())
		{
			VisualStyle vs = it1.next();
			if (view != null)
			{
				if (view.getStatistics().getModelType() == ModelType.LOGICAL)
				{
					if (vs.getName().equals("Default") || vs.getName().equals("SBML Model") || vs.getName().equals("Visual Editor"))
					{
						vs.setValid(false);
					}
				}
				else if (view.getStatistics().getModelType() == ModelType.DYNAMICAL)
				{
					if (vs.getName().equals("Default") || vs.getName().equals("SBML Model") || vs.getName().equals("Logical Network"))
					{
						vs.setValid(false);
					}
				}
				else if (view.getStatistics().getModelType() == ModelType.SBML)
				{
					if (vs.getName().equals("Default") || vs.getName().equals("Logical Network"))
					{
						vs.setValid(false);
					}
				}
				else if (view.getStatistics().getModelType() == ModelType.UNKNOWN)
				{
					if (vs.getName().equals("Default") || vs.getName().equals("SBML Model") || vs.getName().equals("Logical Network"))
					{
						vs.setValid(false);
					}
				}
				else
				{
					System.out.println("CalculatorCatalogReader: invalid model type!");
				}
			}
		}
	}

	private void getLocalProperties()
	{
		localProperties = new Properties();

		// get the Properties from local scenario file
		// if this fails, the default scenario will be loaded
		fileName = ".PromotVizScenarios";
		File file = new File(userHome, fileName);
		if (file.exists())
		{
			System.out.println("User-defined scenarios found at: " + file);
		}
		else
		{
			System.out.println("User-defined scenarios not found at " + file);
			System.out.println("Default scenario will be loaded.");
		}

		// As with the global file, errors are swallowed and leave localProperties empty.
		try
		{
			FileInputStream in = new FileInputStream(file);
			try
			{
				localProperties.load(in);
			}
			finally
			{
				in.close();
			}
			localPropertiesFile = file;
		}
		catch (FileNotFoundException e)
		{
		}
		catch (IOException e)
		{
		}
		// When the local file has contents, those raw contents become the baseline for the exit
		// check.
		if (!localProperties.isEmpty())
			CalculatorIO.loadCalculators(localProperties, calculatorCatalog);
		else
		{
			VisualStyle defaultVS = calculatorCatalog.getVisualStyle("Default (Editable)");
			if (defaultVS == null)
			{
				calculatorCatalog.createDefaultVisualStyle("local");
			}
			// the created default counts as loaded, so that closing without changes does not ask
			localProperties = CalculatorIO.getProperties(calculatorCatalog, "local");
		}
	}

	public boolean saveCalculatorCatalog()
	{
		// the local scenario file is always written to the user's home directory
		localPropertiesFile = new File(userHome, ".PromotVizScenarios");
		try
		{
			// Only the catalog's local scope is passed for storage. On an IOException the error is
			// printed and shown in a dialog and false is returned, which lets the exit dialog keep
			// the explorer open.
			CalculatorIO.storeCatalog(calculatorCatalog, localPropertiesFile, "local");
			System.out.println("Saving user-defined scenarios to: " + localPropertiesFile);
			return true;
		}
		catch (IOException e)
		{
			System.out.println("Unable to save user-defined scenarios to: " + localPropertiesFile + e);
			JOptionPane.showMessageDialog(NavExplorer.getActiveFrame(), "Unable to save user-defined scenarios to " + localPropertiesFile + ":\n" + e.getMessage(), "Save Scenarios", JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	public int saveCalculatorCatalogDialog()
	{
		int answer = JOptionPane.NO_OPTION;
		Properties newProperties = CalculatorIO.getProperties(calculatorCatalog, "local");
		// The comparison is against localProperties as captured by the last load. Edits therefore
		// count as changes relative to that snapshot, not to whatever the file on disk holds now.
		if (!newProperties.equals(localProperties))
		{
			String checkString = "User-defined scenarios have been changed!";
			String[] options = new String[] { "Save", "Discard", "Cancel" };
			answer = JOptionPane.showOptionDialog(NavExplorer.getActiveFrame(), checkString, "Exit Visual Explorer", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null,
					options, options[0]);

			// "Save" is index 0, which is YES_OPTION. Discard, Cancel and closing the dialog all
			// skip saving. When nothing changed, NO_OPTION is returned without asking. A failed
			// save returns CANCEL_OPTION, so the explorer stays open with the changes.
			if (answer == JOptionPane.YES_OPTION)
			{
				if (!saveCalculatorCatalog())
					answer = JOptionPane.CANCEL_OPTION;
			}
			else
			{
				System.out.println("User-defined scenarios have not been saved!");
			}
		}
		return answer;
	}

	/**
	 * This must be set before loading for the model-type filtering to apply. A later call has no
	 * effect on a catalog that is already loaded.
	 */
	public void setNetworkView(NavGraphView view)
	{
		this.view = view;
	}
}
