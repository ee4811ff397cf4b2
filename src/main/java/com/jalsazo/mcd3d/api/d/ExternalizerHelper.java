package com.jalsazo.mcd3d.api.d;

import asam.d.MCDException;

import com.jalsazo.interfaces.IExternalizer;
import com.jalsazo.interfaces.IGlobExtable;
import com.jalsazo.mcd3d.SerHelpInt;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * helper class to serialize/deserialize objects in the extt-table.
 * 
 */
public class ExternalizerHelper {

	private static final String EXCEPTION_MESSAGE = "Unable to get ExternalizerHelperAddon object with type ";

	/**
	 * getHelper maps type codes to these helpers in declaration order: 0 dtc, 1 tts, 2 sc, 3 sdg,
	 * 4 cs.
	 */
	private static ExternalizerHelperAddon dtcHelper = new ExternalizerHelperAddon(
			250, 25000, "d/d");

	private static ExternalizerHelperAddon ttsHelper = new ExternalizerHelperAddon(
			250, 50000, "t/t");

	private static ExternalizerHelperAddon scHelper = new ExternalizerHelperAddon(
			250, 50000, "s/s");

	private static ExternalizerHelperAddon sdgHelper = new ExternalizerHelperAddon(
			250, 200000, "g/g");

	private static ExternalizerHelperAddon csHelper = new ExternalizerHelperAddon(
			250, 100000, "c/c");

	/**
	 * clears the global tables of the DTC, TTS, SC and SDG helpers.
	 * 
	 * @param force
	 *            force the clear
	 */
	public static void clearGlob(final boolean force) {

		final IExternalizer ext = In2sStatics.getExternalizer();

		// && binds tighter than ||: clear when forced, when there is no externalizer, or during
		// serialization with BIN_OPT.
		if (force || ext == null || ext.isSerProc() && ext.isBIN_OPT()) {

			dtcHelper.clearGlob();
			ttsHelper.clearGlob();
			scHelper.clearGlob();
			sdgHelper.clearGlob();
		}
	}

	/**
	 * gets the ExternalizerHelperAddon object for the given type
	 * 
	 * @param type
	 *            type
	 * 
	 * @return ExternalizerHelperAddon or null
	 */
	private static ExternalizerHelperAddon getHelper(final int type) {

		final ExternalizerHelperAddon result;

		if (type == 0) {

			result = dtcHelper;
		} else if (type == 1) {

			result = ttsHelper;
		} else if (type == 2) {

			result = scHelper;
		} else if (type == 3) {

			result = sdgHelper;
		} else if (type == 4) {

			result = csHelper;
		}  else {
			// An unknown type yields null; loadElem and serializeElem then log and do nothing.
			result = null;
		}

		return result;
	}

	/**
	 * handles the given collection directly after loading...<br>
	 * <br>
	 * if option to use extt is set, the entries in the collection will be
	 * saved and only their references (SerHelpInt)
	 * will be stored in the given collection<br>
	 * 
	 * @param coll
	 *            the collection which should be handled
	 * @param type
	 *            the type of this entries
	 */
	public static void handleLoaded(final In2sMCDCollection coll,
			final int type) {

		final IExternalizer ext = In2sStatics.getExternalizer();

		// Runs with no externalizer, or only while serializing with BIN_OPT.
		if (ext == null || ext.isSerProc() && ext.isBIN_OPT()) {

			if (coll != null) {

				try {

					// An empty collection is left untouched.
					if (coll.getCount() > 0) {

						final Vector<Object> refs = new Vector<Object>(
								(int) coll.getCount());

						for (final Iterator<Object> iter = coll.iterator(); iter
								.hasNext();) {

							final Object obj = iter.next();

							// Existing references are kept as they are, so a second call on the
							// same collection changes nothing.
							if (obj instanceof SerHelpInt) {
								// already in mode extt
								refs.add(obj);
							} else {
								// not yet in mode extt
								serializeElem((IGlobExtable) obj, type);
								// The element is serialized before its reference is taken, so the
								// reference always points to stored data.
								refs.add(((IGlobExtable) obj).getHashCodeObj());
								// Special data groups (type 3) also get their own handleLoaded
								// call after being serialized.
								if (type == 3
										&& obj instanceof In2sMCDDbSpecialDataGroup) {
									((In2sMCDDbSpecialDataGroup) obj)
											.handleLoaded();
								}
							}
						}

						// The contents are replaced in place, so every holder of this collection
						// sees the references.
						coll.clear();
						coll.addAll(refs);
					}

				} catch (final MCDException e) {
					// ignored
				}
			}
		}
	}

	/**
	 * loads an element with the given reference
	 * 
	 * @param id
	 *            the reference used for loading the element
	 * @param type
	 *            the type
	 * @return the loaded object or null
	 */
	public static Object loadElem(final SerHelpInt id, final int type) {

		final Object obj;
		final ExternalizerHelperAddon helper = getHelper(type);

		if (helper != null) {

			obj = helper.loadElem(id);

		} else {
			In2sLogger.log(ExternalizerHelper.class, In2sLogger.LEVEL_ERROR,
					EXCEPTION_MESSAGE + type);
			obj = null;
		}

		return obj;
	}

	/**
	 * reloads all entries in the given collection if the externalizer is null
	 * or in <i>BIN_OPT</i> mode.<br>
	 * 
	 * @param coll
	 *            the collection to be reloaded/resolved
	 * @param type
	 *            the type of the collection elements
	 */
	public static void reloadEntries(final In2sMCDCollection coll,
			final int type) {

		final IExternalizer ext = In2sStatics.getExternalizer();

		// Unlike handleLoaded, this does not require isSerProc; BIN_OPT alone triggers the reload.
		if (ext == null || ext.isBIN_OPT()) {

			if (coll != null) {

				// The lock keeps two threads from resolving and replacing the same collection at
				// once.
				synchronized (coll) {

					try {
						if (coll.getCount() > 0) {

							// Only the first element is checked. A collection must hold either all
							// references or none.
							if (coll.iterator().next() instanceof SerHelpInt) {
								// only in loading mode coll has this type

								final Vector<Object> objs = new Vector<Object>(
										(int) coll.getCount());

								for (final Iterator<SerHelpInt> iter = coll
								.iterator(); iter.hasNext();) {

									final SerHelpInt id = iter.next();
									final Object obj = loadElem(id, type);

									// Unresolved elements are dropped, so the collection can
									// shrink: 10 references with 2 failures leave 8 objects.
									if (obj != null) {
										objs.add(obj);
									} else {
										final String str = String.valueOf(id);

										In2sLogger.log(ExternalizerHelper.class, In2sLogger.LEVEL_ERROR,
												"Not able to determine item with id: "
														+ str);
									}
								}

								// The contents are replaced in place; the collection's identity is
								// kept.
								coll.clear();
								coll.addAll(objs);
							}
						}

					} catch (final MCDException e) {
						In2sLogger.log(ExternalizerHelper.class, In2sLogger.LEVEL_ERROR,
								"Not able to determine collection getCount().");
					}
				}
			}
		}

	}

	/**
	 * serializes the given element and tries to add it to global-table
	 * 
	 * @param obj
	 *            the obj to serialize
	 * @param type
	 *            the type
	 */
	public static void serializeElem(final IGlobExtable obj, final int type) {

		final ExternalizerHelperAddon helper = getHelper(type);

		if (helper != null) {

			helper.serializeElem(obj);

		} else {
			In2sLogger.log(ExternalizerHelper.class, In2sLogger.LEVEL_ERROR,
					EXCEPTION_MESSAGE + type);
		}
	}

	/**
	 * serializes the global tables of the DTC, TTS, SC and SDG helpers.
	 */
	public static void serializeGlob() {

		final IExternalizer ext = In2sStatics.getExternalizer();

		// Same condition as handleLoaded: no externalizer, or serialization with BIN_OPT.
		if (ext == null || ext.isSerProc() && ext.isBIN_OPT()) {

			dtcHelper.serializeGlob();
			ttsHelper.serializeGlob();
			scHelper.serializeGlob();
			sdgHelper.serializeGlob();
		}
	}

	/**
	 * handles the given collection directly after loading...<br>
	 * <br>
	 * if option to use extt is set, the entries in the collection will be saved
	 * and only their references(SerHelpInt) will be stored in the given
	 * collection<br>
	 * 
	 * @param coll
	 *            the collection which should be handled
	 * @param type
	 *            the type of this entries
	 */
	@SuppressWarnings("unchecked")
	public static void handleLoaded(final Collection coll, final int type) {

		final IExternalizer ext = In2sStatics.getExternalizer();

		if (ext == null || ext.isSerProc() && ext.isBIN_OPT()) {

			// Plain-collection variant of the overload above. It uses size() instead of getCount()
			// and has no MCDException to swallow.
			if (coll != null && coll.size() > 0) {

				final Vector<Object> refs = new Vector<Object>(coll.size());

				for (final Iterator<Object> iter = coll.iterator(); iter
				.hasNext();) {

					final Object obj = iter.next();

					if (obj instanceof SerHelpInt) {
						// already in mode extt
						refs.add(obj);
					} else {
						// not yet in mode extt
						serializeElem((IGlobExtable) obj, type);
						refs.add(((IGlobExtable) obj).getHashCodeObj());
						if (type == 3
								&& obj instanceof In2sMCDDbSpecialDataGroup) {
							((In2sMCDDbSpecialDataGroup) obj).handleLoaded();
						}
					}
				}

				coll.clear();
				coll.addAll(refs);
			}
		}
	}

	/**
	 * reloads all entries in the given collection if the externalizer is null
	 * or in <i>BIN_OPT</i> mode.<br>
	 * 
	 * @param coll
	 *            the collection to be reloaded/resolved
	 * @param type
	 *            the type of the collection elements
	 */
	@SuppressWarnings("unchecked")
	public static void reloadEntries(final Collection coll, final int type) {

		final IExternalizer ext = In2sStatics.getExternalizer();

		if (ext == null || ext.isBIN_OPT()) {

			// Unlike the In2sMCDCollection overload, no lock is taken on the collection here.
			if (coll != null && coll.size() > 0) {

				if (coll.iterator().next() instanceof SerHelpInt) {
					// only in loading mode coll has this type

					final Vector<Object> objs = new Vector<Object>(coll.size());

					for (final Iterator<SerHelpInt> iter = coll.iterator(); iter
					.hasNext();) {

						final SerHelpInt id = iter.next();
						final Object obj = loadElem(id, type);

						if (obj != null) {
							objs.add(obj);
						} else {
							final String str = String.valueOf(id);
							In2sLogger.log(ExternalizerHelper.class, In2sLogger.LEVEL_ERROR,
									"Not able to determine item with id: "
											+ str);
						}
					}

					coll.clear();
					coll.addAll(objs);
				}
			}
		}
	}
}
