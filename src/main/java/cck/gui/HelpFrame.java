/*
 * Shows HTML pages in a small browser window: a URL box, Reload, Back and Forward buttons and a
 * busy icon sit above a read-only editor pane, with a status line below it. Every load goes
 * through displayURL(URL, boolean). That method records the page in a doubly linked history, asks
 * the pane to read it and adds the URL to the box, while a flag makes loads started during a load
 * return at once. The busy icon is switched on before a read and off when the pane reports its new
 * page or the read fails. Components are built lazily by their getters, and initialize wires the
 * listeners and opens the start page from the class path.
 */
package cck.gui;

import cck.util.Factory;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.HashSet;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import sun.awt.OrientableFlowLayout;

/** Frame for displaying HTML documents.
 */

public class HelpFrame extends javax.swing.JFrame implements PropertyChangeListener, HyperlinkListener {
  private JPanel ivjJFrameContentPane = null;
  private JPanel ivjJPanel2 = null;
  private JLabel ivjStatus = null;
  private JLabel ivjJLabel1 = null;
  private JComboBox ivjUrl = null;
  private JEditorPane ivjDisplay = null;
  private JScrollPane ivjJScrollPane1 = null;

  /** URL history is implemented as a linked list to accomodate for
   * newly added nodes.
   */
  private static class Node {
    /**
     * Sentinel with no URL that sits before the first real node, so the first page's prev is
     * Node.NULL rather than null and Back can test for it.
     */
    static Node NULL = new Node(null);

    URL url;
    Node next, prev;

    Node(URL url) {
      this.url = url;
    }
  }

  private Node history = null;        // History list
  /**
   * Starts at the sentinel, so the first page loaded is linked after Node.NULL and Back stays
   * disabled on it.
   */
  private Node current_node = Node.NULL; // Currently displayed node
  /**
   * Set only after setPage succeeds, so Reload repeats the last page that loaded; it stays null
   * until a first load succeeds.
   */
  private URL     current_url;        // Currently displayed URL
  /**
   * Guards displayURL against re-entry: addUrl selects the URL in the box, which can fire an
   * action event that would otherwise start a second load of the same page.
   */
  private boolean  displaying = false; // displayURL in operation ?
  /**
   * URLs already put in the box, so each one appears in the drop-down list at most once.
   */
  private HashSet visited = new HashSet(); // Set of visited URLs

  /** Add URL to history list, unless navigating within the history.
   */
  private synchronized void addToHistory(URL url, boolean fromHistory) {
    // A new page is linked after current_node and replaces its next pointer, so forward entries
    // left by an earlier Back are dropped; e.g. with history A,B,C and B current, opening D gives
    // A,B,D.
    if(!fromHistory) { // Truncate list
      Node node = new Node(url);

      node.next = null;
      node.prev = current_node;

      current_node.next = node;
      current_node      = node;
    }

    // The buttons are recomputed on every call, including history moves that add no node; Back is
    // off when the node before is the sentinel, that is, on the first page.
    getForward().setEnabled(current_node.next != null);

    getBack().setEnabled(current_node.prev != Node.NULL);
  }

  /**
   * Shows the URL in the box, but adds it to the drop-down list only the first time, because
   * HashSet.add returns false for a URL already in visited.
   */
  private void addUrl(URL url) {
    getUrl().setSelectedItem(url.toString());

    if(visited.add(url)) // URL not previously visited ?
      getUrl().addItem(url.toString());
  }

  /**
   * One listener serves all four controls and routes by event source: the URL box loads its
   * selected text, the arrow buttons walk the history, and the button with the reload icon
   * reloads.
   */
  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      if(e.getSource() == HelpFrame.this.getUrl())
        connEtoM1(e);

      if(e.getSource() == HelpFrame.this.getBack())
        connEtoC1(e);

      if(e.getSource() == HelpFrame.this.getForward())
        connEtoC2(e);

      if(e.getSource() == HelpFrame.this.getJButton1())
        connEtoC3(e);
    }
  }

  private OrientableFlowLayout ivjJPanel2OrientableFlowLayout = null;
  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  private JButton ivjJButton1 = null;
  private JButton ivjBack = null;
  private JButton ivjForward = null;
  private JLabel ivjAnimation = null;

  /** Go back
   */
  private synchronized void Back() {
    // Runs only while the Back button is enabled, so prev is a real page; passing true leaves the
    // list intact and only refreshes the buttons.
    current_node = current_node.prev;
    displayURL(current_node.url, true);
  }
  /**
   * Each handler catches any Throwable and prints it, so a failed action leaves the window open
   * and usable.
   */
  private void connEtoC1(ActionEvent arg1) {
    try {
      Back();
    } catch(Throwable exception) {
      handleException(exception);
    }
  }
  private void connEtoC2(ActionEvent arg1) {
    try {
      Forward();
    } catch(Throwable exception) {
      handleException(exception);
    }
  }
  private void connEtoC3(ActionEvent arg1) {
    try {
      Reload();
    } catch(Throwable exception) {
      handleException(exception);
    }
  }
  private void connEtoM1(ActionEvent arg1) {
    try {
      // The box holds strings, including text typed by the user, so the string overload adds a
      // missing protocol before parsing.
      displayURL((String) getUrl().getSelectedItem());
    } catch(Throwable exception) {
      handleException(exception);
    }
  }

  /** Expects argument in standard URL notation, e.g. http://localhost/
   */
  public void displayURL(String url) {
    // A null selection, such as an empty box, is ignored.
    if(url != null) {
      try {
        if(url.indexOf(":/") < 0)                      // URL without protocol ?
          url =  "http://" + url;                    // Add default

        displayURL(new URL(url));
      } catch(Exception e) { // Illegal URL ?
        // A URL the constructor rejects lands here before any change to the history.
        getStatus().setText("Invalid URL: " + url);
        getDisplay().setText("<b>Invalid URL: " + url + "</b>");
        // The text replaces the page, so the page shown before is read again when asked for.
        getDisplay().getDocument().putProperty(javax.swing.text.Document.StreamDescriptionProperty, null);
      }
    }
  }
  public void displayURL(URL url) {
    // Entry point for links and the start page, always treated as a new visit, so it may add a
    // history node.
    displayURL(url, false);
  }

  /** Load and display given URL.
   */
  private void displayURL(URL url, boolean fromHistory) {
    // Null URLs, such as a start page resource that is absent, and nested calls are ignored.
    if((url != null) && !displaying) { // displayURL not recursive
      displaying = true;

      // Reload, and the URL box's second action event for one typed URL, add no node; Back,
      // Forward and Reload update the buttons. History is updated before loading, so a page that
      // fails to load still stays in the list.
      if(fromHistory || !url.equals(current_node.url)) // Don't re-add
        addToHistory(url, fromHistory);

      try {
        // The busy icon goes on first; for a page read in the background, propertyChange switches
        // it off when the pane reports the new page.
        start();
        // setPage opens the page at once only when the shown document loads synchronously, so
        // that a page that can not be read throws here. An HTML page still loads in the background.
        ((javax.swing.text.AbstractDocument)getDisplay().getDocument()).setAsynchronousLoadPriority(-1);
        getDisplay().setPage(url);
        getStatus().setText("OK");
        current_url = url;
        // The box and visited set are updated only after a successful read, so failed URLs never
        // enter the drop-down list.
        addUrl(url);
      } catch(Exception e) {
        // current_url is not changed here, so Reload after a failure reads the last page that
        // loaded.
        stop();
        getStatus().setText("Could not read URL: " + url);
        getDisplay().setText("<b>Error reading " + url + "</b>");
        // Cleared for the same reason as in the string overload: a later setPage of the earlier
        // page must read it again.
        getDisplay().getDocument().putProperty(javax.swing.text.Document.StreamDescriptionProperty, null);
      } finally {
        // Reset in finally so later loads can run, whichever way this one ended.
        displaying = false;
      }
    }
  }

  /** Go forward
   */
  private synchronized void Forward() {
    // Mirror of Back; it runs only while Forward is enabled, that is, while current_node.next is
    // not null.
    current_node = current_node.next;
    displayURL(current_node.url, true);
  }
  /**
   * Like the other getters, builds its component on the first call and returns the same one
   * afterwards; a failure is printed, and the field may then stay null.
   */
  private JLabel getAnimation() {
    if(ivjAnimation == null) {
      try {
        ivjAnimation = new javax.swing.JLabel();
        ivjAnimation.setName("Animation");
        ivjAnimation.setIcon(new ImageIcon(getClass().getResource("/images/stopped.gif")));
        ivjAnimation.setText("");
      } catch(Throwable e) {
        handleException(e);
      }
    }
    return ivjAnimation;
  }
  private JButton getBack() {
    if(ivjBack == null) {
      try {
        ivjBack = new javax.swing.JButton();
        ivjBack.setName("Back");
        ivjBack.setText("");
        // Fixed at 25 by 25 pixels so the icon buttons stay square in the flow layout.
        ivjBack.setMaximumSize(new java.awt.Dimension(25, 25));
        ivjBack.setIcon(new ImageIcon(getClass().getResource("/images/back.gif")));
        ivjBack.setPreferredSize(new java.awt.Dimension(25, 25));
        ivjBack.setMargin(new java.awt.Insets(1, 1, 1, 1));
        ivjBack.setMinimumSize(new java.awt.Dimension(25, 25));
        // Both arrow buttons start disabled; addToHistory enables them once the current node has
        // neighbours.
        ivjBack.setEnabled(false);
      } catch(Throwable e) {
        handleException(e);
      }
    }
    return ivjBack;
  }
  private JEditorPane getDisplay() {
    if(ivjDisplay == null) {
      try {
        ivjDisplay = new javax.swing.JEditorPane();
        ivjDisplay.setName("Display");
        ivjDisplay.setBounds(0, 0, 160, 120);
        ivjDisplay.setEditable(false);
      } catch(Throwable e) {
        handleException(e);
      }
    }
    return ivjDisplay;
  }
  private static URL getDocURL(String doc) {
    // Looks up a file under /docs on the class path and returns null when it is absent, which
    // displayURL then ignores.
    return HelpFrame.class.getResource("/docs/" + doc);
  }
  private JButton getForward() {
    if(ivjForward == null) {
      try {
        ivjForward = new javax.swing.JButton();
        ivjForward.setName("Forward");
        ivjForward.setText("");
        ivjForward.setMaximumSize(new java.awt.Dimension(25, 25));
        ivjForward.setIcon(new ImageIcon(getClass().getResource("/images/forward.gif")));
        ivjForward.setPreferredSize(new java.awt.Dimension(25, 25));
        ivjForward.setMargin(new java.awt.Insets(1, 1, 1, 1));
        ivjForward.setMinimumSize(new java.awt.Dimension(25, 25));
        ivjForward.setEnabled(false);
      } catch(Throwable e) {
        handleException(e);
      }
    }
    return ivjForward;
  }
  private JButton getJButton1() {
    if(ivjJButton1 == null) {
      try {
        ivjJButton1 = new javax.swing.JButton();
        ivjJButton1.setName("JButton1");
        ivjJButton1.setText("");
        ivjJButton1.setMaximumSize(new java.awt.Dimension(25, 25));
        ivjJButton1.setIcon(new ImageIcon(getClass().getResource("/images/RELOAD.gif")));
        ivjJButton1.setMargin(new java.awt.Insets(1, 1, 1, 1));
        ivjJButton1.setMinimumSize(new java.awt.Dimension(25, 25));
      } catch(Throwable e) {
        handleException(e);
      }
    }
    return ivjJButton1;
  }
  private JPanel getJFrameContentPane() {
    if(ivjJFrameContentPane == null) {
      try {
        ivjJFrameContentPane = new JPanel();
        ivjJFrameContentPane.setName("JFrameContentPane");
        ivjJFrameContentPane.setLayout(new BorderLayout());
        // The getJFrameContentPane() calls here return the field just assigned, so they do not
        // recurse further.
        getJFrameContentPane().add(getStatus(), "South");
        getJFrameContentPane().add(getJPanel2(), "North");
        getJFrameContentPane().add(getJScrollPane1(), "Center");
      } catch(Throwable e) {
        handleException(e);
      }
    }
    return ivjJFrameContentPane;
  }
  private JLabel getJLabel1() {
    if(ivjJLabel1 == null) {
      try {
        ivjJLabel1 = new JLabel();
        ivjJLabel1.setName("JLabel1");
        ivjJLabel1.setText("URL:");
        ivjJLabel1.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
      } catch(Throwable e) {
        handleException(e);
      }
    }
    return ivjJLabel1;
  }
  private JPanel getJPanel2() {
    if(ivjJPanel2 == null) {
      try {
        ivjJPanel2 = new JPanel();
        ivjJPanel2.setName("JPanel2");
        ivjJPanel2.setAlignmentX(0.0F);
        ivjJPanel2.setLayout(getJPanel2OrientableFlowLayout());
        ivjJPanel2.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        // Order from left to right: label, URL box, reload, back, forward, busy icon.
        getJPanel2().add(getJLabel1(), getJLabel1().getName());
        getJPanel2().add(getUrl(), getUrl().getName());
        getJPanel2().add(getJButton1(), getJButton1().getName());
        getJPanel2().add(getBack(), getBack().getName());
        getJPanel2().add(getForward(), getForward().getName());
        getJPanel2().add(getAnimation(), getAnimation().getName());
      } catch(Throwable e) {
        handleException(e);
      }
    }
    return ivjJPanel2;
  }
  private OrientableFlowLayout getJPanel2OrientableFlowLayout() {
    // Builds a new left-aligned flow layout on each call.
    OrientableFlowLayout ivjJPanel2OrientableFlowLayout = null;
    try {
      ivjJPanel2OrientableFlowLayout = new sun.awt.OrientableFlowLayout();
      ivjJPanel2OrientableFlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
    } catch(Throwable e) {
      handleException(e);
    }
    return ivjJPanel2OrientableFlowLayout;
  }
  private JScrollPane getJScrollPane1() {
    if(ivjJScrollPane1 == null) {
      try {
        ivjJScrollPane1 = new JScrollPane();
        ivjJScrollPane1.setName("JScrollPane1");
        getJScrollPane1().setViewportView(getDisplay());
      } catch(Throwable e) {
        handleException(e);
      }
    }
    return ivjJScrollPane1;
  }
  private JLabel getStatus() {
    if(ivjStatus == null) {
      try {
        ivjStatus = new JLabel();
        ivjStatus.setName("Status");
        // 'OK' is the idle text; loads, errors and hovering over links overwrite it.
        ivjStatus.setText("OK");
      } catch(Throwable e) {
        handleException(e);
      }
    }
    return ivjStatus;
  }
  private JComboBox getUrl() {
    if(ivjUrl == null) {
      try {
        ivjUrl = new JComboBox();
        ivjUrl.setName("Url");
        ivjUrl.setPreferredSize(new java.awt.Dimension(300, 25));
        ivjUrl.setFont(new java.awt.Font("sansserif", java.awt.Font.PLAIN, 12));
        // Editable so the user can type a URL; pressing Enter fires the action event that loads
        // it.
        ivjUrl.setEditable(true);
        ivjUrl.setMinimumSize(new java.awt.Dimension(300, 25));
      } catch(Throwable e) {
        handleException(e);
      }
    }
    return ivjUrl;
  }
  private void handleException(Throwable exception) {
    // Prints to standard output and carries on; every getter and handler here reports through it.
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  // Get a hyperlink event
  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Compared by name; HyperlinkEvent.EventType's toString gives ACTIVATED, ENTERED or EXITED.
    String type = e.getEventType().toString();
    URL    url  = e.getURL();

    if(url != null) {
      // A click opens the link as a new visit; hovering shows the target in the status line, and
      // leaving restores 'OK'.
      if(type.equals("ACTIVATED"))
        displayURL(url);
      else if(type.equals("ENTERED"))
        getStatus().setText(e.getURL().toString());
      else if(type.equals("EXITED"))
        getStatus().setText("OK");
    }
  }
  private void initConnections() throws Exception {
    // All four controls share ivjEventHandler, which tells them apart by source.
    getUrl().addActionListener(ivjEventHandler);
    getBack().addActionListener(ivjEventHandler);
    getForward().addActionListener(ivjEventHandler);
    getJButton1().addActionListener(ivjEventHandler);
  }
  private void initialize() {
    try {
      setName("HelpFrame");
      // DISPOSE_ON_CLOSE closes only this window; main adds its own listener that exits the VM.
      setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
      setIconImage(Factory.HELP_ICON.getImage());
      setSize(713, 579);
      setTitle("CCK Help Window");
      setContentPane(getJFrameContentPane());
      initConnections();
    } catch(Throwable e) {
      handleException(e);
    }

    // Registered outside the try, so the pane reports loads and links even if part of the set-up
    // failed.
    getDisplay().addPropertyChangeListener(this);
    getDisplay().addHyperlinkListener(this);

    // If the start page is not on the class path, getDocURL gives null and the window opens with
    // an empty pane.
    displayURL(getDocURL("cck.html"));
  }
  public static void main(String[] args) {
    try {
      HelpFrame aHelpFrame = new HelpFrame();
      aHelpFrame.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing(java.awt.event.WindowEvent e) {
          System.exit(0);
        }
      });
      aHelpFrame.show();
      // The frame is grown by its border insets, read once it is shown, so the area inside the
      // borders gets the set size.
      java.awt.Insets insets = aHelpFrame.getInsets();
      aHelpFrame.setSize(aHelpFrame.getWidth() + insets.left + insets.right, aHelpFrame.getHeight() + insets.top + insets.bottom);
      aHelpFrame.setVisible(true);
    } catch(Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JFrame");
      exception.printStackTrace(System.out);
    }
  }

  // Get a propertyChange event when the URL has been loaded for the browser window
  public void propertyChange(PropertyChangeEvent e) {
    String propertyName = e.getPropertyName();

    // 'document' fires when the pane swaps in a new document, so the busy icon turns on; 'page'
    // fires once the new page is in place, turning it off.
    if(propertyName.equals("document"))
      start();
    else if(propertyName.equals("page"))
      stop();
  }

  /** Reload current page.
   */
  private void Reload() {
    // The URL is unchanged, so displayURL adds no history node. setPage reads a page again only
    // when the document no longer names the page it was read from.
    getDisplay().getDocument().putProperty(javax.swing.text.Document.StreamDescriptionProperty, null);
    // With current_url still null, as before any successful load, this does nothing.
    displayURL(current_url, true);
  }

  private void start() {
    // Swaps the busy icon to the animated one, and stop() does the reverse; both may run several
    // times during one load.
    if(getAnimation().getIcon() != Factory.ANIMATION_ICON)
      getAnimation().setIcon(Factory.ANIMATION_ICON);
  }
  private void stop() {
    if(getAnimation().getIcon() != Factory.STOPPED_ICON)
      getAnimation().setIcon(Factory.STOPPED_ICON);
  }
  public HelpFrame() {
    super();
    // initialize also starts loading the start page, so a new frame shows it without further
    // calls.
    initialize();
  }
}
