// Stand-in for the pf navigation service (com.syrerio.pf.ns), written from our callers; no part of the product.
package com.syrerio.pf.ns.external;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrDisplayInfo;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.mcr.external.McrServices;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Timer;

/**
 * The navigation service: builds view models from the resource data, a text file (the setting
 * pf.resources), through the mapper that the definition data names for the view model type
 * (VIEWMODELTYPE.mapper), and keeps the open ones up to date: while any is open it looks at the
 * file's time and size twice a second (on the event thread) and, when they change, reads it again
 * and hands each open view model's changes to its mapper's update as NsEvents.
 *
 * The resource data, a line each; blank lines and lines starting with # are skipped; words are
 * separated by blanks, and "double quotes" keep blanks in a word (NAME="a b" is NAME=a b):
 *   type TYPE "display name" [DEFAULT-ACTION]
 *   action TYPE ACTION FU "display name" [NAME=VALUE ...]   runs the FU (of the definition data)
 *                                                          with these input properties
 *   resource ID TYPE [NAME=VALUE ...]                       attributes; the display name is name
 *                                                          (else the ID)
 *   A RELATIONSHIP B                                        e.g. a Contains b (A is the parent)
 *   root ID                                                 the root of its type's tree views
 */
public class NsNavigationService implements INsEventConstants {
    private final IFmkContext context_;
    private final File file_;
    private String stamp_;
    private Map resources_ = new LinkedHashMap(); // id -> NsPresentationObject
    private List relationships_ = new ArrayList(); // String[] {a, relationship, b}
    private List roots_ = new ArrayList(); // ids
    private final Map open_ = new LinkedHashMap(); // INsViewModel -> OpenViewModel
    private final Timer timer_ = new Timer(500, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            refresh();
        }
    });

    /** Reads the file of that name (none for null) and gives the repository its resource types. */
    public NsNavigationService(IFmkContext context, String fileName) {
        context_ = context;
        file_ = fileName == null ? null : new File(fileName);
        refresh();
    }

    /** A view model of the resources of a type, filtered by the criteria (or null). */
    public synchronized INsViewModel requestViewModel(IFmkContext context, McrID resourceType, INsSelectionCriteria criteria,
            McrID viewModelType) throws NsPlugInException {
        return open(context, new NsViewModelKey(resourceType, null, null, criteria, viewModelType));
    }

    /**
     * A view model of the starting resource and the resources it reaches, step by step, by the
     * relationship (any relationship for null) and that match the criteria (or null).
     */
    public synchronized INsViewModel requestViewModel(IFmkContext context, INsResource start, String relationship,
            INsSelectionCriteria criteria, McrID viewModelType) throws NsPlugInException {
        return open(context, new NsViewModelKey(start.getResourceTypeID(), start, relationship, criteria, viewModelType));
    }

    /** The view model is no longer kept up to date. */
    public synchronized void closeViewModel(INsViewModel viewModel) {
        OpenViewModel o = (OpenViewModel) open_.remove(viewModel);
        if (o != null)
            o.mapper_.term(null);
        if (open_.isEmpty())
            timer_.stop();
    }

    public synchronized List getOpenViewModels() {
        return new ArrayList(open_.keySet());
    }

    /** The resource of that id; one of no type when the data has none. */
    public synchronized INsResource getResource(String id) {
        INsPresentationObject po = (INsPresentationObject) resources_.get(id);
        return po == null ? new NsResource(id, null) : po.getResource();
    }

    /** The POList transient of the resources "id,id...". */
    public synchronized PfTypeSafeList getPresentationObjects(String ids) {
        PfTypeSafeList list = new PfTypeSafeList(INsPresentationObject.class);
        for (String id : ids.split(",")) {
            if (!resources_.containsKey(id.trim()))
                throw new IllegalArgumentException("no resource " + id + " in the resource data " + file_);
            list.add(resources_.get(id.trim()));
        }
        return list;
    }

    /** Non-null when the data has the relationship from a resource of that type. */
    public synchronized Object getProviderDefinition(McrResourceType type, String relationship) {
        for (Iterator i = relationships_.iterator(); i.hasNext();) {
            String[] r = (String[]) i.next();
            INsPresentationObject a = (INsPresentationObject) resources_.get(r[0]);
            if (r[1].equals(relationship) && a != null && type.getID().equals(a.getResource().getResourceTypeID()))
                return type.getID() + " " + relationship;
        }
        return null;
    }

    /** Reads the file again if it changed and sends the changes to the open view models. */
    public synchronized void refresh() {
        String stamp = file_ == null ? null : file_.lastModified() + " " + file_.length();
        if (file_ == null || stamp.equals(stamp_))
            return;
        stamp_ = stamp;
        try {
            read(Files.readAllLines(file_.toPath()));
        } catch (IOException ex) {
            System.err.println("cannot read the resource data " + file_ + ": " + ex);
            return;
        }
        for (Iterator i = new ArrayList(open_.entrySet()).iterator(); i.hasNext();) { // an update may close view models
            Map.Entry entry = (Map.Entry) i.next();
            OpenViewModel o = (OpenViewModel) entry.getValue();
            if (!open_.containsKey(entry.getKey()))
                continue;
            Map pos = new LinkedHashMap();
            Set assocs = new LinkedHashSet();
            query(o.key_, pos, assocs);
            List events = events(o.pos_, pos, assocs, o.assocs_);
            o.pos_ = pos;
            o.assocs_ = assocs;
            if (events.isEmpty())
                continue;
            o.lock_.lock();
            try {
                o.mapper_.update(events, (INsViewModel) entry.getKey());
            } finally {
                o.lock_.unlock();
            }
        }
    }

    private INsViewModel open(IFmkContext context, NsViewModelKey key) throws NsPlugInException {
        String mapperClass = ((McrServices) context.getService(IMcrServices.class)).getDefinition(key.getViewModelTypeID(), "mapper");
        if (mapperClass == null)
            throw new NsPlugInException("no mapper for the view model type " + key.getViewModelTypeID());
        INsViewModelMapper mapper;
        try {
            mapper = (INsViewModelMapper) Class.forName(mapperClass).getConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new NsPlugInException("cannot create the mapper " + mapperClass + ": " + ex);
        }
        mapper.init(context, null);
        Map pos = new LinkedHashMap();
        Set assocs = new LinkedHashSet();
        query(key, pos, assocs);
        INsResource start = key.getStartingPointResource();
        NsLock lock = new NsLock();
        INsViewModel vm = mapper.map(new LinkedHashSet(pos.values()), assocs, key, lock,
                start == null ? null : (INsPresentationObject) pos.get(start.toString()));
        if (vm != null) {
            open_.put(vm, new OpenViewModel(key, mapper, lock, pos, assocs));
            timer_.start();
        }
        return vm;
    }

    // The view's objects (id -> po, in the data's order or the order they are reached) and associations.
    private void query(NsViewModelKey key, Map pos, Set assocs) {
        INsSelectionCriteria criteria = key.getSelectionCriteria();
        INsResource start = key.getStartingPointResource();
        if (start == null) {
            for (Iterator i = resources_.entrySet().iterator(); i.hasNext();) {
                Map.Entry e = (Map.Entry) i.next();
                INsPresentationObject po = (INsPresentationObject) e.getValue();
                if (key.getResourceTypeID().equals(po.getResource().getResourceTypeID()) && matches(criteria, po))
                    pos.put(e.getKey(), po);
            }
            for (Iterator i = relationships_.iterator(); i.hasNext();) {
                String[] r = (String[]) i.next();
                if (pos.containsKey(r[0]) && pos.containsKey(r[2]))
                    assocs.add(new NsAssociation((INsPresentationObject) pos.get(r[0]), (INsPresentationObject) pos.get(r[2]), r[1], 2));
            }
            for (Iterator i = roots_.iterator(); i.hasNext();) {
                Object root = pos.get(i.next());
                if (root != null)
                    assocs.add(new NsAssociation(null, (INsPresentationObject) root, "Root", 2));
            }
        } else if (resources_.containsKey(start.toString())) {
            pos.put(start.toString(), resources_.get(start.toString()));
            List reached = new ArrayList(pos.keySet());
            for (int n = 0; n < reached.size(); n++) {
                for (Iterator i = relationships_.iterator(); i.hasNext();) {
                    String[] r = (String[]) i.next();
                    INsPresentationObject b = (INsPresentationObject) resources_.get(r[2]);
                    String relationship = key.getRelationship();
                    if (!r[0].equals(reached.get(n)) || b == null || relationship != null && !relationship.equals(r[1]))
                        continue;
                    if (!pos.containsKey(r[2])) {
                        if (!matches(criteria, b))
                            continue;
                        pos.put(r[2], b);
                        reached.add(r[2]);
                    }
                    assocs.add(new NsAssociation((INsPresentationObject) pos.get(r[0]), b, r[1], 2));
                }
            }
        }
    }

    private static boolean matches(INsSelectionCriteria criteria, INsPresentationObject po) {
        return criteria == null || ((NsSelectionCriteria) criteria).matches(po);
    }

    // Removed objects, then added ones (parents first), then changed ones (attributes or parents).
    private static List events(Map oldPos, Map pos, Set assocs, Set oldAssocs) {
        List events = new ArrayList();
        List added = new ArrayList();
        for (Iterator i = oldPos.keySet().iterator(); i.hasNext();) {
            Object id = i.next();
            if (!pos.containsKey(id))
                events.add(new NsEvent(OBJECT_REMOVED, (INsPresentationObject) oldPos.get(id), Collections.EMPTY_SET));
        }
        for (Iterator i = pos.keySet().iterator(); i.hasNext();) {
            Object id = i.next();
            if (!oldPos.containsKey(id))
                added.add(pos.get(id));
        }
        for (int left = -1; left != added.size();) {
            left = added.size();
            for (Iterator i = added.iterator(); i.hasNext();) {
                INsPresentationObject po = (INsPresentationObject) i.next();
                boolean ready = true;
                for (Iterator p = parents(po, assocs).iterator(); p.hasNext();)
                    ready &= !added.contains(((NsAssociation) p.next()).getEndPt1());
                if (ready) {
                    events.add(new NsEvent(OBJECT_ADDED, po, parents(po, assocs)));
                    i.remove();
                }
            }
        }
        for (Iterator i = added.iterator(); i.hasNext();) { // a loop among the added objects
            INsPresentationObject po = (INsPresentationObject) i.next();
            events.add(new NsEvent(OBJECT_ADDED, po, parents(po, assocs)));
        }
        for (Iterator i = pos.keySet().iterator(); i.hasNext();) {
            Object id = i.next();
            NsPresentationObject po = (NsPresentationObject) pos.get(id);
            NsPresentationObject old = (NsPresentationObject) oldPos.get(id);
            if (old != null && (!old.getAttributes().equals(po.getAttributes()) || !parents(old, oldAssocs).equals(parents(po, assocs))))
                events.add(new NsEvent(OBJECT_CHANGED, po, parents(po, assocs)));
        }
        return events;
    }

    // The associations of the view that end at the object (not Root).
    private static Set parents(INsPresentationObject po, Set assocs) {
        Set parents = new LinkedHashSet();
        for (Iterator i = assocs.iterator(); i.hasNext();) {
            NsAssociation a = (NsAssociation) i.next();
            if (!a.getType().equals("Root") && po.equals(a.getEndPt2()))
                parents.add(a);
        }
        return parents;
    }

    private void read(List lines) {
        Map resources = new LinkedHashMap();
        List relationships = new ArrayList();
        List roots = new ArrayList();
        Map typeLines = new LinkedHashMap(); // type -> its words
        Map actions = new HashMap(); // type -> List of McrAction
        for (int n = 0; n < lines.size(); n++) {
            List w = words((String) lines.get(n));
            String first = w.isEmpty() ? "#" : (String) w.get(0);
            if (first.startsWith("#"))
                continue;
            if (first.equals("type") && w.size() >= 3)
                typeLines.put(w.get(1), w);
            else if (first.equals("action") && w.size() >= 5) {
                if (!actions.containsKey(w.get(1)))
                    actions.put(w.get(1), new ArrayList());
                ((List) actions.get(w.get(1))).add(new McrAction(new McrID((String) w.get(2)), displayInfo((String) w.get(4)),
                        (String) w.get(3), properties(w, 5)));
            } else if (first.equals("resource") && w.size() >= 3) {
                Map attributes = properties(w, 3);
                NsPresentationObject po = new NsPresentationObject(new NsResource((String) w.get(1), new McrID((String) w.get(2))), attributes);
                String name = (String) attributes.get("name");
                po.setDisplayNameAttributeValue(context_, new NsDisplayableText(null, null, name == null ? (String) w.get(1) : name));
                resources.put(w.get(1), po);
            } else if (first.equals("root") && w.size() == 2)
                roots.add(w.get(1));
            else if (w.size() == 3)
                relationships.add(w.toArray(new String[3]));
            else
                System.err.println(file_ + ":" + (n + 1) + ": not understood: " + lines.get(n));
        }
        Map types = new HashMap();
        for (Iterator i = typeLines.values().iterator(); i.hasNext();) {
            List w = (List) i.next();
            List typeActions = actions.containsKey(w.get(1)) ? (List) actions.get(w.get(1)) : new ArrayList();
            McrAction defaultAction = null;
            for (Iterator a = typeActions.iterator(); a.hasNext();) {
                McrAction action = (McrAction) a.next();
                if (w.size() > 3 && action.getID().getComponentName().equals(w.get(3)))
                    defaultAction = action;
            }
            McrID id = new McrID((String) w.get(1));
            types.put(id, new McrResourceType(id, displayInfo((String) w.get(2)), typeActions, defaultAction));
        }
        resources_ = resources;
        relationships_ = relationships;
        roots_ = roots;
        ((McrServices) context_.getService(IMcrServices.class)).setResourceTypes(types);
    }

    private static McrDisplayInfo displayInfo(String displayName) {
        return new McrDisplayInfo(new McrCatalogEntry(null, null, displayName));
    }

    // The NAME=VALUE words from that one on.
    private static Map properties(List words, int from) {
        Map properties = new LinkedHashMap();
        for (int i = from; i < words.size(); i++) {
            String word = (String) words.get(i);
            int eq = word.indexOf('=');
            if (eq > 0)
                properties.put(word.substring(0, eq), word.substring(eq + 1));
        }
        return properties;
    }

    private static List words(String line) {
        List words = new ArrayList();
        StringBuilder word = null;
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (Character.isWhitespace(c) && !quoted) {
                if (word != null)
                    words.add(word.toString());
                word = null;
                continue;
            }
            if (word == null)
                word = new StringBuilder();
            if (c == '"')
                quoted = !quoted;
            else
                word.append(c);
        }
        if (word != null)
            words.add(word.toString());
        return words;
    }

    private static class OpenViewModel {
        final NsViewModelKey key_;
        final INsViewModelMapper mapper_;
        final NsLock lock_;
        Map pos_;
        Set assocs_;

        OpenViewModel(NsViewModelKey key, INsViewModelMapper mapper, NsLock lock, Map pos, Set assocs) {
            key_ = key;
            mapper_ = mapper;
            lock_ = lock;
            pos_ = pos;
            assocs_ = assocs;
        }
    }
}
