package cck.util;

import javax.swing.plaf.metal.MetalTreeUI;

/**
 * UI of the class tree. The tree asks for angled lines ("JTree.lineStyle"), which only the
 * Metal tree UI draws, so it is used whatever the look and feel.
 */
public class MyTreeUI extends MetalTreeUI {
}
