/*
 * Turns the "Args" string array into a list of commands and runs them: an SBML import for "-sbml
 * path", a save of the imported SBML for "-mdl path", an exit for "-exit", and one MDL open for
 * each remaining argument not starting with "-". The list is built in that fixed order, whatever
 * the order of the flags on the command line. Each command is then run synchronously in list
 * order.
 */
package org.velnevio.dcts.promot.util;

import java.util.Vector;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.browser.CmdExit;
import org.velnevio.dcts.promot.browser.CmdOpen;
import org.velnevio.dcts.promot.browser.CmdSaveImportedSBML;
import org.velnevio.dcts.promot.dialogs.CmdSBMLImport;
import org.velnevio.dcts.promot.dialogs.ServerFile;

/**
 * Processes the command line arguments and runs the resulting commands
 */
public class CmdCmdLineArgs extends CmdPromot {

	private static final long serialVersionUID = -4970255932164685817L;

	public CmdCmdLineArgs() {
		this("Process commandline args");
	}

	public CmdCmdLineArgs(String name) {
		super(name);
	}

	@Override
	public boolean performable() {
		// Returns false when "Args" is missing or an empty array, so actionPerformed never reaches
		// doIt.
		if (!hasValue("Args")) {
			return false;
		}
		String[] args = (String[]) getValue("Args");
		if (args.length == 0) {
			return false;
		}
		return true;
	}

	@Override
	public void doIt() {
		Vector<String> argList = new PromotVector(
				(String[]) getValue("Args"));
		Vector<CmdPromot> cmds = new Vector<CmdPromot>();
		int pos = -1;
		// Only the first occurrence of each flag is handled. A flag with no following value stays
		// in the list and is dropped later as a "-" argument. The value at pos + 1 is removed
		// before the flag so that pos still points at the flag: ["a.mdl","-sbml","x.xml"] gives
		// pos 1, and removing index 2 and then index 1 leaves ["a.mdl"].
		if (((pos = argList.indexOf("-sbml")) != -1) && argList.size() > pos + 1) {
			String path = argList.get(pos + 1);
			argList.remove(pos + 1);
			argList.remove(pos);
			ServerFile sf = new ServerFile(path, false);
			CmdSBMLImport cmd = new CmdSBMLImport("Import SBML File "
					+ path);
			Promot.showErrorBox = false;
			cmd.putValue("File", sf);
			cmd.askForLayout = false;
			cmds.add(cmd);
		}
		if (((pos = argList.indexOf("-mdl")) != -1) && argList.size() > pos + 1) {
			Promot.showErrorBox = false;
			String path = argList.get(pos + 1);
			argList.remove(pos + 1);
			argList.remove(pos);

			ServerFile sf = new ServerFile(path, false);
			CmdSaveImportedSBML cmd = new CmdSaveImportedSBML();
			cmd.putValue("File", sf);
			cmds.add(cmd);
		}
		if (((pos = argList.indexOf("-exit")) != -1)) {
			Promot.showErrorBox = false;
			argList.remove(pos);
			CmdExit exit = new CmdExit();
			exit.putValue("show_message", Boolean.valueOf(false));
			exit.showDialog = false;
			cmds.add(exit);
		}
		// Consumes the rest from the front. Any argument starting with "-" that was not matched
		// above is discarded without a command.
		while (!argList.isEmpty()) {
			if (!argList.get(0).startsWith("-")) {
				String fileName = argList.get(0);
				CmdOpen cmd = new CmdOpen("Load MDL File "
						+ fileName);
				cmd.putValue("File", new ServerFile(fileName,
						false));
				cmds.add(cmd);
			}
			argList.remove(0);
		}
		// Each command goes through CmdPromot.actionPerformed with a null event, so it is cloned
		// and handed to an editor like a menu action.
		for (CmdPromot cmd : cmds) {
			cmd.setSynchronous(true);
			cmd.actionPerformed(null);
		}
	}
}
