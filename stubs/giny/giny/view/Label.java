// Stand-in for the GINY class giny.view.Label (written from the program's calls).
package giny.view;

public interface Label {
}
