package com.syrerio.pfdk.ful.navigation.viewmodelmapper;

import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsEventConstants;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewModelKey;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.ns.external.NsEvent;
import com.syrerio.pf.ns.external.NsViewObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * The list view model: the view objects of a navigation, in a ListModel that tells its
 * listeners of every change. The navigation service's events keep it up to date.
 */
public class FulListViewModel extends AbstractListModel implements INsViewModel, INsEventConstants {

    private static final String CLASS_NAME = "FulListViewModel";

    private INsViewModelKey key_ = null;
    private INsLock lock_ = null;
    private List viewObjects_ = new ArrayList();

    public FulListViewModel(INsViewModelKey key, INsLock lock) {
        key_ = key;
        lock_ = lock;
    }

    public INsViewModelKey getViewModelKey() {
        return key_;
    }

    public INsLock getLock() {
        return lock_;
    }

    public int getSize() {
        return viewObjects_.size();
    }

    public Object getElementAt(int index) {
        return viewObjects_.get(index);
    }

    /**
     * Appends the view object.
     */
    public void add(INsViewObject vo) {
        viewObjects_.add(vo);
        fireIntervalAdded(this, viewObjects_.size() - 1, viewObjects_.size() - 1);
    }

    /**
     * Removes the equal view object, if there is one.
     */
    public void remove(INsViewObject vo) {
        int index = viewObjects_.indexOf(vo);
        if (index >= 0) {
            viewObjects_.remove(index);
            fireIntervalRemoved(this, index, index);
        }
    }

    /**
     * Replaces the equal view object, if there is one, by this one.
     */
    public void set(INsViewObject vo) {
        int index = viewObjects_.indexOf(vo);
        if (index >= 0) {
            viewObjects_.set(index, vo);
            fireContentsChanged(this, index, index);
        }
    }

    protected int indexOf(INsViewObject vo) {
        return viewObjects_.indexOf(vo);
    }

    /**
     * Applies the navigation service's events: objects added, removed or changed.
     */
    private static final String update = "update(IFmkContext context, List events)"; //$NON-NLS-1$
    public void update(IFmkContext context, List events) {
        boolean tracing = FulVMMRAS.TraceLogger.isLogging();
        if(tracing && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger,16528L)) {
            FulVMMRAS.TraceLogger.entry(16528L, CLASS_NAME, update, events);
        }

        for (Iterator i = events.iterator(); i.hasNext();) {
            updateList((NsEvent)i.next());
        }

        if(tracing && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger,16656L)) {
            FulVMMRAS.TraceLogger.exit(16656L, CLASS_NAME, update);
        }
    }

    // Applies one event to the list; returns the object's view object: the one
    // in the list for an added object, a new one for a changed or removed object.
    protected INsViewObject updateList(NsEvent event) {
        INsViewObject vo = new NsViewObject(event.getPresentationObject());
        int index = viewObjects_.indexOf(vo);
        if (event.getType() == OBJECT_ADDED) {
            if (index < 0) {
                add(vo);
            } else {
                vo = (INsViewObject)viewObjects_.get(index);
            }
        } else if (event.getType() == OBJECT_REMOVED) {
            remove(vo);
        } else if (index >= 0) {
            // a changed object keeps what the navigator knows of it
            vo.setMoreNavigations(Boolean.valueOf(((INsViewObject)viewObjects_.get(index)).hasMoreNavigations()));
            set(vo);
        }
        return vo;
    }
}
