/*
 * Persistent sorted map over a red-black tree. Lookups walk down from the root using the
 * comparator, and insert or remove return a new map around a new root instead of changing this
 * one. The nested builder sorts the keys, reads the binary form of count+1 to size groups of keys,
 * and links each group from the largest keys down. Values come from a separate map through a key
 * mapper.
 */
package com.example;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImmutableSortedMap<K, V> extends BaseSortedMap<K, V> {
    public RedBlackNode<K, V> root;
    public Comparator<K> comparator;

    public ImmutableSortedMap(RedBlackNode<K, V> root, Comparator<K> comparator) {
        this.root = root;
        this.comparator = comparator;
    }

    /**
     * The builder sorts data in place with the comparator, so the caller's list is reordered.
     */
    public static <A, B, C> ImmutableSortedMap<A, C> fromSortedList(List<A> data, Map<B, C> map, SortedMapFactory.KeyMapper<A, B> keyMapper, Comparator<A> comparator) {
        return ImmutableSortedMap.TreeBuilder.build(data, map, keyMapper, comparator);
    }

    public static <A, B> ImmutableSortedMap<A, B> fromMap(Map<A, B> map, Comparator<A> comparator) {
        // The key set is copied into a new list because the builder sorts its input in place.
        List<A> keys = new ArrayList<>(map.keySet());
        return ImmutableSortedMap.TreeBuilder.build(keys, map, SortedMapFactory.identityMapper(), comparator);
    }

    @Override
    public boolean containsKey(K key) {
        return findNode(key) != null;
    }

    @Override
    public V get(K key) {
        RedBlackNode<K, V> node = findNode(key);
        return node != null ? node.getValue() : null;
    }

    @Override
    public Comparator<K> getComparator() {
        return this.comparator;
    }

    @Override
    public void traverse(RedBlackNode.NodeVisitor<K, V> visitor) {
        this.root.inOrderTraversal(visitor);
    }

    @Override
    public BaseSortedMap<K, V> insert(K key, V value) {
        // A red-black tree needs a black root, so the root returned by insert is recoloured black
        // through copy before the new map wraps it.
        RedBlackNode<K, V> newRoot = this.root.insert(key, value, this.comparator).copy(null, null, RedBlackNode.NodeColor.BLACK, null, null);
        return new ImmutableSortedMap(newRoot, this.comparator);
    }

    @Override
    public boolean isEmpty() {
        return this.root.isEmpty();
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        return new EntryIterator<>(this.root, null, this.comparator, false);
    }

    @Override
    public BaseSortedMap<K, V> remove(K key) {
        // An absent key returns this same map and skips the rebuild.
        if (! this.containsKey(key)) {
            return this;
        } else {
            RedBlackNode<K, V> newRoot = this.root.remove(key, this.comparator).copy(null, null, RedBlackNode.NodeColor.BLACK, null, null);
            return new ImmutableSortedMap(newRoot, this.comparator);
        }
    }

    /**
     * Binary search: smaller keys go left and larger keys go right. Reaching the empty sentinel
     * means the key is absent, giving null. The loop expects a non-null root, and build supplies
     * the empty node when there are no keys.
     */
    public final RedBlackNode<K, V> findNode(K key) {
        RedBlackNode<K, V> node = this.root;

        while(! node.isEmpty()) {
            int cmp = this.comparator.compare(key, node.getKey());
            if (cmp < 0) {
                node = node.getLeft();
            } else {
                if (cmp == 0) {
                    return node;
                }

                node = node.getRight();
            }
        }

        return null;
    }

    @Override
    public int size() {
        return this.root.size();
    }

    public static class TreeBuilder<A, B, C> {
        public final BaseSortedMap.SortedMapFactory.KeyMapper<A, B> keyExtractor;
        public final List<A> keys;
        public TreeNode<A, C> root;
        public TreeNode<A, C> last;
        public final Map<B, C> values;

        public TreeBuilder(List<A> keys, Map<B, C> values, SortedMapFactory.KeyMapper<A, B> keyExtractor) {
            this.keys = keys;
            this.values = values;
            this.keyExtractor = keyExtractor;
        }

        /**
         * Example with five keys k0 to k4: the layout gives (count 2, not black) and then (count
         * 1, black). The first spec lowers size to 3 and appends black k3 with child k4. It then
         * lowers size to 1 and appends red k1 with child k2. The second spec lowers size to 0 and
         * appends black k0 with an empty child, so each key is used once.
         */
        public static <A, B, C> ImmutableSortedMap<A, C> build(List<A> data, Map<B, C> map, SortedMapFactory.KeyMapper<A, B> keyMapper, Comparator<A> comparator) {
            ImmutableSortedMap.TreeBuilder<A, B, C> builder = new TreeBuilder<>(data, map, keyMapper);
            Collections.sort(data, comparator);
            Iterable<ImmutableSortedMap.TreeBuilder.NodeSpec> layout = new BitCountIterable(data.size());
            int size = data.size();
            for (NodeSpec spec : layout) {
                int count = spec.count;
                size -= count;
                if (spec.isBlack) {
                    builder.appendNode(RedBlackNode.NodeColor.BLACK, count, size);
                } else {
                    builder.appendNode(RedBlackNode.NodeColor.BLACK, count, size);
                    count = spec.count;
                    size -= count;
                    builder.appendNode(RedBlackNode.NodeColor.RED, count, size);
                }
            }
            RedBlackNode<A, C> root = builder.root;
            // With no keys the layout yields nothing and root stays null, so the shared empty node
            // becomes the root.
            if (root == null) {
                root = EmptyNode.getInstance();
            }
            return new ImmutableSortedMap<>(root, comparator);
        }

        /**
         * Builds a subtree of black nodes from keys[start, start+length): the middle key is the
         * root and the two sides are built recursively. For start 4 and length 3, half is 1 and
         * middle is 5, so the left side is k4 and the right side is k6.
         */
        public final RedBlackNode<A, C> buildTree(int start, int length) {
            RedBlackNode<A, C> tree;
            if (length == 0) {
                tree = EmptyNode.getInstance();
            } else if (length == 1) {
                A key = this.keys.get(start);
                tree = new BlackNode<>(key, this.valueOf(key), null, null);
            } else {
                int half = length / 2;
                int middle = start + half;
                RedBlackNode<A, C> left = buildTree(start, half);
                RedBlackNode<A, C> right = buildTree(middle + 1, half);
                A key = this.keys.get(middle);
                tree = new BlackNode<>(key, this.valueOf(key), left, right);
            }
            return tree;
        }

        /**
         * The value is looked up by the mapped key, so a key with no entry gets whatever
         * values.get returns.
         */
        public final C valueOf(A key) {
            return this.values.get(keyExtractor.map(key));
        }

        /**
         * Puts keys[index] over a right subtree built from the next count-1 keys. The first node
         * becomes the root, and each later one hangs as the left child of the previous one.
         * Because build passes falling indexes, later nodes hold smaller keys.
         */
        public final void appendNode(RedBlackNode.NodeColor color, int count, int index) {
            RedBlackNode<A, C> child = this.buildTree(index + 1, count - 1);
            A key = this.keys.get(index);
            TreeNode node;
            if (color == RedBlackNode.NodeColor.RED) {
                node = new RedNode<>(key, this.valueOf(key), null, child);
            } else {
                node = new BlackNode<>(key, this.valueOf(key), null, child);
            }

            if (this.root == null) {
                this.root = node;
                this.last = node;
            } else {
                this.last.setLeft(node);
                this.last = node;
            }

        }

        public static class BitCountIterable implements Iterable<TreeBuilder.NodeSpec> {
            public final int size;
            public long bits;

            /**
             * size is floor(log2(children+1)), and bits keeps the low size bits of children+1. For
             * 5 children, 6 gives size 2 and bits 2 (binary 10).
             */
            public BitCountIterable(int children) {
                int intLog2 = ( int )Math.floor(Math.log(children + 1) / Math.log(2.0D));
                this.size = intLog2;
                this.bits = ((long) Math.pow(2.0D, intLog2) - 1L) & (long)(children + 1);
            }

            @Override
            public Iterator<TreeBuilder.NodeSpec> iterator() {
                return new Iterator<TreeBuilder.NodeSpec>() {
                    public int index;

                    {
                        this.index = BitCountIterable.this.size - 1;
                    }

                    @Override
                    public boolean hasNext() {
                        return this.index >= 0;
                    }

                    @Override
                    public TreeBuilder.NodeSpec next() {
                        long bitMask = 1 << this.index;
                        ImmutableSortedMap.TreeBuilder.NodeSpec spec = new ImmutableSortedMap.TreeBuilder.NodeSpec();
                        spec.isBlack = (BitCountIterable.this.bits & bitMask) == 0L;
                        spec.count = (int) Math.pow(2.0D, this.index);
                        --this.index;
                        return spec;
                    }

                    @Override
                    public void remove() {
                    }
                };
            }
        }

        public static class NodeSpec {
            public boolean isBlack;
            public int count;
        }
    }
}
