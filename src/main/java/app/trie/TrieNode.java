/*
 * Stores words as a character trie in which each node carries the full prefix leading to it. Nodes
 * that end a word are marked, so collectWords can return every word stored under a node by walking
 * its children recursively. Keys are single-character strings, except for a word's last character,
 * whose key also carries a trailing space.
 */
package app.trie;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class TrieNode implements Serializable {
    public boolean isEnd;
    public String prefix;
    public final Map<String, TrieNode> children;

    public TrieNode() {
        isEnd = false;
        prefix = null;
        children = new HashMap<>();
    }

    public void insert(String word) {
        // Only the text before the first space is inserted. For example, "cat dog" stores "cat"
        // under the keys "c", "a" and "t ", and collectWords then returns "cat ". An empty word
        // marks this node itself as an end.
        String[] someWord = word.split(" ");

        TrieNode trieNode = this;

        char[] array = someWord[0].toCharArray();

        for (int i = 0; i < array.length; i++) {
            char c = array[i];
            // The last character of a word carries a trailing space
            String s = (i == array.length - 1 ? c + " " : String.valueOf(c));
            if (!trieNode.children.containsKey(s)) {
                // A child's prefix is its parent's prefix plus its own key. The root has a null
                // prefix, so its children start from their key alone.
                trieNode.children.put(s, new TrieNode((trieNode.prefix == null) ? s : trieNode.prefix + s));
            }
            trieNode = trieNode.children.get(s);
        }
        trieNode.isEnd = true;
    }

    public TrieNode(String prefix) {
        this.isEnd = false;
        this.prefix = prefix;
        this.children = new HashMap<>();
    }

    public Collection<String> collectWords() {
        ArrayList<String> list = new ArrayList<>();
        if (isEnd) {
            list.add(prefix);
        }
        // Children are visited in HashMap order, so the returned words are not sorted.
        for (Map.Entry<String, TrieNode> entry : children.entrySet()) {
            list.addAll(entry.getValue().collectWords());
        }
        return list;
    }
}
