package org.velnevio.dcts.promot.vizedit.layout;

import java.awt.Point;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Vector;

import org.velnevio.dcts.promot.vizedit.ModuleConstructionArea;
import org.velnevio.dcts.promot.vizedit.graph.Node;

/**
 * The Kamada-Kawai spring embedder: every pair of nodes is joined by a spring whose length is
 * their graph distance times the edge length; the energy of the springs is minimised by moving
 * one node at a time (Newton-Raphson). The settings are written by SpringLayoutKKOptionsDialog.
 */
public class SpringLayoutKK extends AbstractLayout {

  /** edge length in steps of 20 pixels (1..9) */
  private static int layoutScaling = 4;

  /** maximal number of node moves per node */
  private static int maxIterations = 100;

  /** the layout stops when no node feels a force above this */
  private static double treshold = 1.0;

  private static boolean layoutTerminals = false;

  private static boolean workOnSelectionOnly = false;

  public SpringLayoutKK(ModuleConstructionArea area) {
    super(area);
  }

  public static int getLayoutScaling() { return layoutScaling; }
  public static void setLayoutScaling(int v) { layoutScaling = v; }
  public static int getMaxIterations() { return maxIterations; }
  public static void setMaxIterations(int v) { maxIterations = v; }
  public static double getTreshold() { return treshold; }
  public static void setTreshold(double v) { treshold = v; }
  public static boolean getLayoutTerminals() { return layoutTerminals; }
  public static void setLayoutTerminals(boolean v) { layoutTerminals = v; }
  public static boolean getWorkOnSelectionOnly() { return workOnSelectionOnly; }
  public static void setWorkOnSelectionOnly(boolean v) { workOnSelectionOnly = v; }

  public void doLayout() {
    Vector<Node> nodes = new Vector<Node>(getNodes(layoutTerminals));
    int n = nodes.size();
    if (n < 2)
      return;
    boolean[] movable = new boolean[n];
    Vector<Node> selected = getSelectedNodes();
    for (int i = 0; i < n; i++)
      movable[i] = !workOnSelectionOnly || selected.contains(nodes.get(i));

    double[][] dist = graphDistances(nodes);
    double edgeLength = 20 * layoutScaling;
    double[][] len = new double[n][n], k = new double[n][n];
    for (int i = 0; i < n; i++)
      for (int j = 0; j < n; j++)
        if (i != j) {
          len[i][j] = edgeLength * dist[i][j];
          k[i][j] = 1.0 / (dist[i][j] * dist[i][j]);
        }

    double[] x = new double[n], y = new double[n];
    for (int i = 0; i < n; i++) {
      Point p = getIconCenter(nodes.get(i));
      x[i] = p.x;
      y[i] = p.y;
    }
    // nodes on the same spot would feel no force: spread them on a circle first
    for (int i = 0; i < n; i++)
      for (int j = 0; j < i; j++)
        if (x[i] == x[j] && y[i] == y[j] && movable[i]) {
          x[i] += edgeLength * Math.cos(2 * Math.PI * i / n);
          y[i] += edgeLength * Math.sin(2 * Math.PI * i / n);
        }

    for (int iter = 0; iter < maxIterations * n; iter++) {
      int m = -1;
      double maxDelta = treshold;
      for (int i = 0; i < n; i++) {
        if (!movable[i])
          continue;
        double[] g = gradient(i, x, y, len, k);
        double delta = Math.sqrt(g[0] * g[0] + g[1] * g[1]);
        if (delta > maxDelta) {
          maxDelta = delta;
          m = i;
        }
      }
      if (m < 0)
        break;
      // one Newton-Raphson step for node m
      double[] g = gradient(m, x, y, len, k);
      double hxx = 0, hxy = 0, hyy = 0;
      for (int j = 0; j < n; j++) {
        if (j == m)
          continue;
        double dx = x[m] - x[j], dy = y[m] - y[j];
        double d = Math.max(Math.sqrt(dx * dx + dy * dy), 0.01);
        double d3 = d * d * d;
        hxx += k[m][j] * (1 - len[m][j] * dy * dy / d3);
        hyy += k[m][j] * (1 - len[m][j] * dx * dx / d3);
        hxy += k[m][j] * len[m][j] * dx * dy / d3;
      }
      double det = hxx * hyy - hxy * hxy;
      if (Math.abs(det) < 1e-9)
        break;
      x[m] += (-g[0] * hyy + g[1] * hxy) / det;
      y[m] += (g[0] * hxy - g[1] * hxx) / det;
    }

    for (int i = 0; i < n; i++)
      if (movable[i])
        setIconCenter(nodes.get(i), new Point((int) Math.round(x[i]), (int) Math.round(y[i])));
    transformNodesToPositiveCoordinates(nodes);
  }

  /** the partial derivatives of the spring energy by the position of node m */
  private double[] gradient(int m, double[] x, double[] y, double[][] len, double[][] k) {
    double gx = 0, gy = 0;
    for (int j = 0; j < x.length; j++) {
      if (j == m)
        continue;
      double dx = x[m] - x[j], dy = y[m] - y[j];
      double d = Math.max(Math.sqrt(dx * dx + dy * dy), 0.01);
      gx += k[m][j] * (dx - len[m][j] * dx / d);
      gy += k[m][j] * (dy - len[m][j] * dy / d);
    }
    return new double[] { gx, gy };
  }

  /** shortest path lengths (in edges); nodes in other components count as one step further apart than the farthest pair */
  private double[][] graphDistances(Vector<Node> nodes) {
    int n = nodes.size();
    double[][] dist = new double[n][n];
    double max = 1;
    for (int s = 0; s < n; s++) {
      Arrays.fill(dist[s], -1);
      dist[s][s] = 0;
      LinkedList<Integer> queue = new LinkedList<Integer>();
      queue.add(s);
      while (!queue.isEmpty()) {
        int u = queue.removeFirst();
        for (Object nb : getNeighbors(nodes.get(u), layoutTerminals)) {
          int v = nodes.indexOf(nb);
          if (v >= 0 && dist[s][v] < 0) {
            dist[s][v] = dist[s][u] + 1;
            max = Math.max(max, dist[s][v]);
            queue.add(v);
          }
        }
      }
    }
    for (int i = 0; i < n; i++)
      for (int j = 0; j < n; j++)
        if (dist[i][j] < 0)
          dist[i][j] = max + 1;
    return dist;
  }
}
