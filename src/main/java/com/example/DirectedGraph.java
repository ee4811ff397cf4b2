package com.example;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A directed graph data structure.
 *
 * @param <T> The type of the nodes
 */
public final class DirectedGraph<T> {

  // List of lists are in the pools. When they are returned to the pools, they'll be cleared before
  // being added back
  public final ObjectPool<ArrayList<T>> listPool = new SimpleObjectPool<>(10);
  /**
   * A node without outgoing edges maps to null; its list is created on its first edge.
   */
  public final IndexedArrayMap<T, ArrayList<T>> adjacency = new IndexedArrayMap<>();

  // These are the temporary lists used by the topologicalSort method
  public final ArrayList<T> sorted = new ArrayList<>();
  public final HashSet<T> visited = new HashSet<>();

  // Adds an edge from source to target; both nodes must already be in the graph
  public void addEdge(T source, T target) {
    // Both ends must already be added with addNode, or IllegalArgumentException is thrown.
    if (!adjacency.containsKey(source) || !adjacency.containsKey(target)) {
      throw new IllegalArgumentException("All nodes must be present in the graph before being added as an edge");
    }

    ArrayList<T> targets = adjacency.get(source);
    if (targets == null) {
      targets = obtainList();
      adjacency.put(source, targets);
    }
    // Duplicates are not checked, so adding the same edge twice stores it twice.
    targets.add(target);
  }

  // Adds a node to the graph
  public void addNode(T node) {
    // Re-adding an existing node keeps its edges.
    if (!adjacency.containsKey(node)){
      adjacency.put(node, null);
    }
  }

  // Removes contents of the adjacency map
  public void clear() {
    for (int i = 0, size = adjacency.size(); i < size; i++) {
      ArrayList<T> targets = adjacency.valueAt(i);
      if (targets != null) {
        recycleList(targets);
      }
    }
    // Every list has gone back to the pool first, so none is lost when the map is emptied.
    adjacency.clear();
  }

  public boolean containsNode(T node) {
    return adjacency.containsKey(node);
  }

  // Depth-first visit: adds the node to result after all nodes it has edges to.
  // A node met again while still on the current path means a cycle, which throws.
  public final void visit(T node, ArrayList<T> result, HashSet<T> temp) {
    // A node already in result is finished and reachable from elsewhere, so it is skipped rather
    // than treated as a cycle.
    if (result.contains(node)) {
      return;
    }
    if (temp.contains(node)) {
      throw new RuntimeException("This graph contains cyclic dependencies");
    }

    temp.add(node);
    ArrayList<T> edges = adjacency.get(node);
    if (edges != null) {
      for (int i = 0, size = edges.size(); i < size; i++) {
        visit(edges.get(i), result, temp);
      }
    }
    // Removing the node after its children leaves only the current path in temp.
    temp.remove(node);
    result.add(node);
  }

  public final ArrayList<T> obtainList() {
    ArrayList<T> list = listPool.acquire();
    // The pool returns null when empty, and then a new list is made.
    return list != null ? list : new ArrayList<T>();
  }

  public List getEdges(T node) {
    // Null for a node with no edges or one not in the graph.
    return adjacency.get(node);
  }

  // Returns the nodes that have an edge to the given node, or null if there are none
  public List<T> getDependents(T node) {
    // Stays null, rather than an empty list, when no node points to this one.
    ArrayList<T> output = null;
    for (int i = 0, size = adjacency.size(); i < size; i++) {
      ArrayList<T> edges = adjacency.valueAt(i);
      if (edges != null && edges.contains(node)) {
        if (output == null) {
          output = new ArrayList<>();
        }
        output.add(adjacency.keyAt(i));
      }
    }
    return output;
  }

  public ArrayList<T> topologicalSort() {
    // sorted is reused: every call returns the same list and the next call overwrites it. After a
    // cycle exception it is left partly filled until then.
    sorted.clear();
    visited.clear();

    for (int i = 0, size = adjacency.size(); i < size; i++) {
      T node = adjacency.keyAt(i);
      visit(node, sorted, visited);
    }

    return sorted;
  }

  public boolean hasIncomingEdge(T node) {
    for (int i = 0, size = adjacency.size(); i < size; i++) {
      List<T> edges = adjacency.valueAt(i);
      if (edges != null && edges.contains(node)) {
        return true;
      }
    }
    return false;
  }

  public final void recycleList(ArrayList<T> list) {
    // Cleared before release so a list taken from the pool starts empty.
    list.clear();
    listPool.release(list);
  }
}
