/*
 * Tree-shaped model interface that DAG views and their layout walk: a root, indexed children,
 * child counts, and the recursive depth and width that size the layout grid.
 */
package org.velnevio.dcts.promot.dag;

// ---------------------------------------------------------------------------------
// The InterFace DAGModel
// ---------------------------------------------------------------------------------
public interface DAGModel
{
  public Object getRoot();

  public Object getChild(Object parent, int index);

  public int getChildCount(Object parent);

  public boolean isLeaf(Object node);

  public int getIndexOfChild(Object parent, Object child);

  public int recurseDepth(Object node);

  public int recurseWidth(Object node);
}
