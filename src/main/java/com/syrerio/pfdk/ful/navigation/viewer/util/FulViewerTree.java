package com.syrerio.pfdk.ful.navigation.viewer.util;

import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.PfCheck;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.jc.external.JcViewerUtils;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pfdk.ful.navigation.navigator.FulNavigationResult;
import com.syrerio.pfdk.ful.navigation.viewmodelmapper.FulTreeViewModel;
import com.syrerio.pfdk.ful.navigation.viewmodelmapper.IFulTreeViewModel;
import com.syrerio.pfdk.uil.plaf.UilTivoliTreeUI;
import com.syrerio.pfdk.uil.util.UilKeyUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Viewer component that shows the view model of a navigation result in a tree.<br/>
 * Concurrency: <strong>Not Thread Safe</strong><br/>
 */
public class FulViewerTree extends AFulViewerComponent
{
   private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Example Corp."
         + "\n5698-TKS"
         + "\n(C) Copyright Example Corp. 2000. All rights reserved."
         + "\n\nUS Government Users Restricted Rights - Use, duplication, or"
         + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."
         + "\n\n";

   private static final String CLASSNAME = "FulViewerTree";

   private static final String CTOR = CLASSNAME + "(FulNavigationResult, IFulViewerComponentUser)";
   private IFmkContext fmkContext_;
   private static final String CTOR2 = CLASSNAME + "(FulNavigationResult, IFulViewerComponentUser, boolean)";
   private static final String SET_KAL = "setKeyboardActionListener( ActionListener listener )";
   private static final String FIND_VO = "findPathForViewObject (INsViewObject viewObj )";
   private static final String SET_SEL = "setSelection( INsViewObject viewObj )";
   private static final String SET_SEL2 = "setSelection( TreePath path )";
   private static final String UPD_VM = "updateNavResult()";
   private static final String FIND_NODE = "findNodeForViewObject (INsViewObject viewObj )";
   private static final String UPD_VM_NODE = "updateViewModelByNode( DefaultMutableTreeNode node )";
   private static final String EXP_AWT = "expandPathAWT( TreePath path )";
   private static final String COL_AWT = "collapsePathAWT( TreePath path )";
   private static final String HANDLE_PCE = "handlePropertyChange( PropertyChangeEvent )";

   /**
    * ViewerTreeUI class
    */
   protected static class ViewerTreeUI extends UilTivoliTreeUI
   {

      private final FulViewerTree viewerTree;

      private static final String COPYRIGHT =
         "\n\nLicensed Materials - Property of Example Corp."
            + "\n5698-TKS"
            + "\n(C) Copyright Example Corp. 2000. All rights reserved."
            + "\n\nUS Government Users Restricted Rights - Use, duplication, or"
            + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."
            + "\n\n";

      private static final String CLASSNAME = "ViewerTreeUI";

      private static final String LMSC =
         "handleLeftMouseSingleClick( TreePath, MouseEvent, boolean )";
      private static final String LMDC =
         "handleLeftMouseDoubleClick( TreePath path, MouseEvent me, boolean onNode )";
      private static final String RMSC =
         "handleRightMouseSingleClick( TreePath, MouseEvent, boolean )";

      /**
       * Creates the tree UI for the given viewer tree.
       */
      protected ViewerTreeUI(FulViewerTree ft)
      {
         super();
         viewerTree = ft;
      }
      /**
       * @param path
       * @param me
       * @param onNode
       */
      protected void handleLeftMouseDoubleClick(TreePath path, MouseEvent me, boolean onNode)
      {
         // Trace the entry to this method
         final boolean traceOn = FulViewerUtilLogger.TraceLog.isLogging();

         // isLoggable is checked before the argument array is built, so nothing is allocated when
         // tracing is off.
         if (traceOn
            && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 16512L))
         {
            FulViewerUtilLogger.TraceLog.entry(
               16512L,
               this,
               LMDC,
               new Object[] { path, me, new Boolean(onNode)});
         }

         // Double clicks off a node do nothing. On a branch they toggle expansion. On a leaf they
         // report activation with the clicked path.
         if (onNode)
         {
            if (!((DefaultMutableTreeNode) path.getLastPathComponent()).isLeaf())
            {
               super.toggleExpandState(path);
            }
            else
            {
               viewerTree.getComponentUser().notifyActivation(path);
            }
         }

         if (traceOn && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 16640L))
         {
            FulViewerUtilLogger.TraceLog.exit(16640L, this, LMDC);
         }
      }
      /**
       * @param path
       * @param me
       * @param onNode
       */
      protected void handleLeftMouseSingleClick(TreePath path, MouseEvent me, boolean onNode)
      {
         // Trace the entry to this method
         final boolean traceOn = FulViewerUtilLogger.TraceLog.isLogging();

         if (traceOn
            && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 16512L))
         {
            FulViewerUtilLogger.TraceLog.entry(
               16512L,
               this,
               LMSC,
               new Object[] { path, me, new Boolean(onNode)});
         }

         // Clicks that land off a node change neither the selection nor the last-selected state.
         if (onNode)
         {
            /*
             * Save the current selection as the last selection
             * before selecting the clicked path.
             */
            viewerTree.lastSelectedPath_ = super.getTree().getSelectionPath();
            // If nothing was selected before, lastSelectedPath_ becomes null and the previous
            // lastSelectedVO_ is kept.
            viewerTree.setLastSelectedViewObject(viewerTree.lastSelectedPath_);
            super.getTree().setSelectionPath(path);
         }

         if (traceOn && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 16640L))
         {
            FulViewerUtilLogger.TraceLog.exit(16640L, this, LMSC);
         }
      }
      /**
       * @param path
       * @param me
       * @param onNode
       */
      protected void handleRightMouseSingleClick(TreePath path, MouseEvent me, boolean onNode)
      {
         // Trace the entry to this method
         final boolean traceOn = FulViewerUtilLogger.TraceLog.isLogging();

         if (traceOn
            && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 16512L))
         {
            FulViewerUtilLogger.TraceLog.entry(
               16512L,
               this,
               RMSC,
               new Object[] { path, me, new Boolean(onNode)});
         }

         // The popup gets only the clicked node's view object, not the whole selection, and the
         // right click does not change the selection.
         if (viewerTree.isContextMenuEnabled())
         {
            /*
             * Pass the view object of the clicked path to the popup menu.
             */
            INsViewObject vo =
               (INsViewObject) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();

            PfTypeSafeList singleElementPTSL =
               new PfTypeSafeList(INsViewObject.class);
            singleElementPTSL.add(vo);
            viewerTree.getComponentUser().notifyShowPopupMenu(
               singleElementPTSL,
               (Component) me.getSource(),
               me.getPoint());
         }

         if (traceOn && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 16640L))
         {
            FulViewerUtilLogger.TraceLog.exit(16640L, this, RMSC);
         }
      }
   }

   /**
    * Built when the field is initialised, which runs after super(user) returns, so it exists
    * before the constructor body configures it.
    */
   JTree                       tree_                   = JcViewerUtils.createViewerTree();
   /**
    * Focus flag.
    */
   private boolean             hasFocus_               = false;
   /**
    * A boolean notifier to filter presentation view objects.
    */
   private boolean             showOnlyNavigableVOs_   = false;
   /**
    * The javax.swing.TreeModel that holds the data for the component.
    */
   private TreeModel           treeModel_              = null;
   /**
    * The javax.swing.TreeSelectionModel that receives selections.
    */
   private TreeSelectionModel  selectionModel_         = new DefaultTreeSelectionModel();
   /**
    * A filtered copy of the tree view model if the
    * showOnlyNavigableVOs option is true.
    */
   private FulTreeModelAdapter treeVMCopy_             = null;
   /**
    * Titled View Value.
    */
   private final String        DEFAULT_TREE_TITLE      = " Tree Title";
   /**
    * The path that was selected before the current selection.
    */
   private TreePath            lastSelectedPath_       = null;
   /**
    * The view object of the last selected path.
    */
   private INsViewObject       lastSelectedVO_         = null;
   private JScrollPane         scroller_               = null;
   private TreeSelectionListener treeSelectionListener_ = new TreeSelectionListener()
   {
      private static final String VAL_CH = "valueChanged(TreeSelectionEvent)";

      /**
       * @see javax.swing.event.TreeSelectionListener#valueChanged(TreeSelectionEvent)
       */
      public void valueChanged(TreeSelectionEvent tse)
      {
         TreePath path = tse.getPath();
         // isNodeSelectionEnabled is false between treeWillCollapse and treeCollapsed, so
         // selection events fired by collapsing are dropped here.
         if (path != null && isNodeSelectionEnabled())
         {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
            if (node != null)
            {
               // This fires for the event's first path whether it was added or removed, so the
               // user also hears about deselections.
               getComponentUser().notifySelection(path);
               INsViewObject vo = (INsViewObject) node.getUserObject();
               if (vo != null)
               {
                  String nlsText = ScViewerUtils.getNLSText(fmkContext_, vo);
                  // the title is that of a selected object, not of one just deselected
                  if (tse.isAddedPath())
                     setTitle(nlsText);
               }
               else
                  PfUnitTest.debug(VAL_CH + "View Object is null.");
            }
            else
               PfUnitTest.debug(VAL_CH + "Node is null.");
         }
         else
            PfUnitTest.debug(VAL_CH + "Path is null, or Node Selection is disabled.");
      }
   };

   /**
    * FulViewerTree constructor.
    * 
    * @param fmkContext
    *           the framework context
    * @param nr
    *           the navigation result to show
    * @param user
    *           the user of this viewer component
    */
   public FulViewerTree(
      IFmkContext fmkContext,
      FulNavigationResult nr,
      IFulViewerComponentUser user)
   {
      // Delegates with showOnlyNavigables false, so the full view model is shown.
      this(fmkContext, nr, user, false);
      fmkContext_ = fmkContext;
   }

   /**
    * FulViewerTree constructor.
    * 
    * @param fmkContext
    *           the framework context
    * @param nr
    *           the navigation result to show
    * @param user
    *           the user of this viewer component
    * @param showOnlyNavigables
    *           boolean Only show navigable view objects. (Presentation obj tree)
    */
   public FulViewerTree(
      IFmkContext fmkContext,
      FulNavigationResult nr,
      IFulViewerComponentUser user,
      boolean showOnlyNavigables)
   {
      super(user);
      showOnlyNavigableVOs_ = showOnlyNavigables;

      PfCheck.notNull(nr);
      // The navigation result must not be null. PfCheck.notNull runs before it is stored.
      super.setNavResult(nr);
      fmkContext_ = fmkContext;
      super.setLayout(new BorderLayout());
      // The custom UI routes mouse clicks to ViewerTreeUI, which drives selection on left click,
      // activation or expansion on double click, and the popup menu on right click.
      tree_.setUI(new ViewerTreeUI(this));
      tree_.addTreeSelectionListener(treeSelectionListener_);
      // Node selection is switched off for the span of a collapse. JTree moves the selection onto
      // the collapsing node when a descendant was selected, and valueChanged ignores that event so
      // no notifySelection or title change comes from a collapse.
      tree_.addTreeWillExpandListener(new TreeWillExpandListener()
      {
         /**
          * Disables node selection while a node collapses.
          */
         public void treeWillCollapse(TreeExpansionEvent tee) throws ExpandVetoException
         {
            setNodeSelectionEnabled(false);
         }

         public void treeWillExpand(TreeExpansionEvent tee) throws ExpandVetoException
         {
         }
      });

      tree_.addTreeExpansionListener(new TreeExpansionListener()
      {
         /**
          * Re-enables node selection once a node has collapsed.
          */
         public void treeCollapsed(TreeExpansionEvent tee)
         {
            setNodeSelectionEnabled(true);
         }

         public void treeExpanded(TreeExpansionEvent tee)
         {
         }
      });
      // JTree passes events from the new selection model on to its listeners, so the listener
      // added above still hears them.
      tree_.setSelectionModel(selectionModel_);
      scroller_ = new JScrollPane(tree_);
      super.add(scroller_, BorderLayout.CENTER);
      // This binds cut, copy and paste to the listener the superclass holds at construction.
      // setKeyboardActionListener binds them again to a new one.
      UilKeyUtilities.registerCutCopyPasteKeyboardActions(
         tree_,
         super.getKeyboardActionListener(),
         JComponent.WHEN_FOCUSED);
   }

   /**
    * @param path
    */
   public void collapsePathAWT(final TreePath path)
   {
      // The collapse is queued on the event dispatch thread and runs after the events already
      // pending, so this may be called from any thread.
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            tree_.collapsePath(path);
         }
      });
   }

   /**
    * @param path
    */
   public void expandPathAWT(final TreePath path)
   {
      // The expand is queued on the event dispatch thread and runs after the events already
      // pending, so this may be called from any thread.
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            tree_.expandPath(path);
         }
      });
   }

   /**
    * Finds the node of the given view object in the view model of the navResult. If
    * showOnlyNavigableVOs_ is set, the filtered TreeModelAdapter version of the model
    * installed with the tree is used instead.<br/>
    * 
    * @return javax.swing.tree.DefaultMutableTreeNode
    * @param viewObj
    *           com.syrerio.pf.ns.external.INsViewObject
    */
   public DefaultMutableTreeNode findNodeForViewObject(INsViewObject viewObj)
   {
      DefaultMutableTreeNode target = null;
      if (viewObj != null)
      {
         Object obj = null;
         if (showOnlyNavigableVOs_)
            obj = treeVMCopy_;
         else
            obj = (FulTreeViewModel) super.getNavResult().getViewModel();

         // When showOnlyNavigableVOs_ is set, this needs updateNavResult to have run, since
         // treeVMCopy_ is assigned only there.
         target = ((IFulTreeViewModel) obj).findNodeForViewObject(viewObj);
      }
      return target;
   }

   /**
    * Finds the path of the given view object at or below the given path.
    * 
    * @param path
    *           javax.swing.tree.TreePath
    * @param viewObj
    *           com.syrerio.pf.ns.external.INsViewObject
    */
   public TreePath findPathForViewObject(TreePath path, INsViewObject viewObj)
   {
      TreePath target = null;
      /*
       * This assumes that we can go from this level down through
       * the nodes to find the viewObject during the enumeration.
       */
      DefaultMutableTreeNode startNode = (DefaultMutableTreeNode) path.getLastPathComponent();
      INsViewObject vo = (INsViewObject) startNode.getUserObject();
      // Every node from here down must hold a non-null INsViewObject user object, or the equals
      // call throws NullPointerException.
      if (vo.equals(viewObj))
      {
         target = path;
      }
      else
      {
         if (!startNode.isLeaf())
         {
            // The breadth-first walk starts with startNode itself, so the shallowest match wins
            // and siblings are tried in child order. Returns null when nothing matches.
            Enumeration kids = startNode.breadthFirstEnumeration();
            DefaultMutableTreeNode node = null;
            while (kids.hasMoreElements())
            {
               node = (DefaultMutableTreeNode) kids.nextElement();
               if (((INsViewObject) node.getUserObject()).equals(viewObj))
               {
                  target = new TreePath(node.getPath());
                  break;
               }
            }
         }
      }
      return target;
   }

   /**
    * Returns the last selected view object<br/>
    * 
    * @return com.syrerio.pf.ns.external.INsViewObject
    */
   public INsViewObject getLastSelectedViewObject()
   {
      return lastSelectedVO_;
   }

   /**
    * Returns the value of the private scroller data member. The scroller_ data member
    * is assigned at construction time.<br/>
    * 
    * @return javax.swing.JScrollPane
    */
   public JScrollPane getScroller()
   {
      return scroller_;
   }

   /**
    * Returns the view objects of the selected paths, or null if there are none.
    * 
    * @return com.syrerio.pf.common.external.PfTypeSafeList
    */
   public PfTypeSafeList getSelectedViewObjectList()
   {
      // Returns null, not an empty list, when nothing is selected or no selected node has a view
      // object. Nodes with a null user object are skipped.
      PfTypeSafeList list = null;
      TreePath[] paths = tree_.getSelectionPaths();
      if (paths != null)
      {
         list = new PfTypeSafeList(INsViewObject.class, paths.length);
         DefaultMutableTreeNode node = null;
         for (int i = 0; i < paths.length; i++)
         {
            node = (DefaultMutableTreeNode) paths[i].getLastPathComponent();
            if (node != null)
            {
               INsViewObject vo = (INsViewObject) node.getUserObject();
               if (vo != null)
                  list.add(vo);
            }
         }
         list.trimToSize();
         if (list.size() <= 0)
            list = null;
      }
      return list;
   }

   /**
    * Returns the selected path of the tree.
    */
   public TreePath getSelection()
   {
      return tree_.getSelectionPath();
   }

   /**
    * Returns the selection mode of the tree.
    * 
    * @return int
    */
   public int getSelectionMode()
   {
      // SINGLE_TREE_SELECTION is the answer only when no selection model can be found.
      int mode = TreeSelectionModel.SINGLE_TREE_SELECTION;
      if (selectionModel_ == null)
      {
         selectionModel_ = tree_.getSelectionModel();
         if (selectionModel_ != null)
            mode = selectionModel_.getSelectionMode();
      }
      else
         mode = selectionModel_.getSelectionMode();
      return mode;
   }
   /**
    * Returns the value of the private tree_ data member<br/>
    * 
    * @return javax.swing.JTree
    */
   public JTree getTree()
   {
      return tree_;
   }
   /**
    * Does nothing.
    * 
    * @param e
    *           java.beans.PropertyChangeEvent
    */
   protected void handlePropertyChange(PropertyChangeEvent e)
   {
   }
   /**
    * Selects the given path and scrolls it into view.<br/>
    * 
    * @return boolean
    * @param path
    *           javax.swing.tree.TreePath
    */
   private boolean selectAndShow(TreePath path)
   {
      boolean selectionMade = false;
      tree_.setSelectionPath(path);
      // makeVisible expands every ancestor, so a path inside collapsed nodes still becomes visible
      // before scrolling.
      tree_.makeVisible(path);
      tree_.scrollPathToVisible(path);
      // Because this is always true, the setSelection overloads report true whenever they reach
      // here.
      selectionMade = true; //assume the setSelectionPath is infallible.
      return selectionMade;
   }
   /**
    * Sets the keyboard action listener and registers the cut, copy and paste
    * keyboard actions of the tree with it.
    */
   public void setKeyboardActionListener(ActionListener actionListener)
   {
      // A null listener is ignored and the earlier binding stays in place.
      if (actionListener != null)
      {
         super.setKeyboardActionListener(actionListener);
         UilKeyUtilities.registerCutCopyPasteKeyboardActions(
            tree_,
            actionListener,
            JComponent.WHEN_FOCUSED);
      }
   }
   /**
    * Saves the view object that was last selected.<br/>
    * 
    * @param savedDOB
    *           com.syrerio.pf.ns.external.INsViewObject
    */
   public void setLastSelectedViewObject(INsViewObject savedDOB)
   {
      lastSelectedVO_ = savedDOB;
   }
   /**
    * Set the last view object to the user object of the path's last node.<br/>
    * 
    * @param tp
    *           javax.swing.tree.TreePath
    */
   private void setLastSelectedViewObject(TreePath tp)
   {
      // A null path leaves lastSelectedVO_ unchanged.
      if (tp != null)
      {
         DefaultMutableTreeNode node = (DefaultMutableTreeNode) tp.getLastPathComponent();
         INsViewObject vo = (INsViewObject) node.getUserObject();
         setLastSelectedViewObject(vo);
      }
   }

   /**
    * Given the view object, the tree will select the node having that object. If
    * the object is not found, the last selected path, or else the root, is selected.<br/>
    * If the VO is null the last path selected is forced.<br/>
    * 
    * @return boolean Indicates a selection was made
    * @param viewObject
    *           com.syrerio.pf.ns.external.INsViewObject
    */
   public boolean setSelection(INsViewObject viewObject)
   {
      boolean selectionMade = false;
      if (viewObject != null)
      {
         // Needs treeModel_, which only updateNavResult installs. Before that this throws
         // NullPointerException.
         TreePath rootPath = new TreePath(treeModel_.getRoot());
         PfUnitTest.debug(
            "setSelection( INsViewObject viewObj ): Root Path = "
                  + rootPath);

         selectionMade = setSelection(findPathForViewObject(rootPath, viewObject));
         if (!selectionMade)
            selectionMade = setSelection(rootPath);
      }
      else
      {
         selectionMade = setSelection((TreePath) null);
      }
      return selectionMade;
   }
   /**
    * Attempts to select the path by calling <code>tree_.setSelectionPath()</code>.
    * A null path selects the last selected path, or else the root.
    * 
    * @return boolean
    * @param path
    *           javax.swing.tree.TreePath
    */
   public boolean setSelection(TreePath path)
   {
      boolean selectionMade = false;
      if (path != null)
      {
         // The current selection is saved before it is replaced, so a later setSelection(null) can
         // go back to it. If nothing was selected it becomes null, and the next null call falls
         // back to the root.
         lastSelectedPath_ = tree_.getSelectionPath();
         setLastSelectedViewObject(lastSelectedPath_);
         selectionMade = selectAndShow(path);
      }
      else
         if (lastSelectedPath_ == null)
            selectionMade = selectAndShow(new TreePath((TreeNode) treeModel_.getRoot()));
         else
         {
            // The view object is rebuilt from the path only when none was saved, so a value set
            // through setLastSelectedViewObject(INsViewObject) wins.
            INsViewObject vo = getLastSelectedViewObject();
            if (vo == null)
               /*
                * Restore the last view object from the last selected path
                */
               setLastSelectedViewObject(lastSelectedPath_);
            selectionMade = selectAndShow(lastSelectedPath_);
         }
      return selectionMade;
   }
   /**
    * Sets the selection mode of the tree.
    * 
    * @param mode
    *           int
    */
   public void setSelectionMode(int mode)
   {
      if (selectionModel_ == null)
      {
         selectionModel_ = new DefaultTreeSelectionModel();
         tree_.setSelectionModel(selectionModel_);
      }
      selectionModel_.setSelectionMode(mode);
   }
   /**
    * Installs the view model of the navigation result as the tree model on first
    * call, and repaints the tree.
    * 
    * @param n
    *           com.syrerio.pfdk.ful.navigation.navigator.FulNavigationResult
    */
   protected void updateNavResult(FulNavigationResult n)
   {
      FulTreeViewModel tvm = (FulTreeViewModel) n.getViewModel();
      if (tvm != null)
      {
         // Only the first non-null view model is installed. Later navigation results leave
         // treeModel_ bound to the first one and only trigger a repaint.
         if (treeModel_ == null)
         {
            treeModel_ = tvm;
            // In navigable-only mode the tree shows the FulTreeModelAdapter wrapper, and
            // findNodeForViewObject searches that same wrapper.
            if (showOnlyNavigableVOs_)
            {
               treeVMCopy_ = new FulTreeModelAdapter(tvm);
               if (treeVMCopy_ != null)
                  treeModel_ = treeVMCopy_;
            }
            tree_.setModel(treeModel_);
         }
         // Revalidate and repaint are queued on the event dispatch thread, so callers on other
         // threads do not touch Swing directly.
         SwingUtilities.invokeLater(new Runnable()
         {
            public void run()
            {
               tree_.revalidate();
               tree_.repaint();
            }
         });
      }
   }
   /**
    * Does nothing.<br/>
    * 
    * @param vmNode
    *           javax.swing.tree.DefaultMutableTreeNode
    */
   public void updateViewModelByNode(DefaultMutableTreeNode vmNode)
   {
   }
}
