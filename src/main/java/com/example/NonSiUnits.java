/*
 * Builds a registry of units outside the SI. Each public constant is formed from a base unit in
 * wob, or from another constant here, by scaling or combining it, and most are added to the a_4
 * collection of the single INSTANCE, with some also given a symbol through gmb.p(). Registration
 * happens as a side effect of static field initialization, and the add helpers end either in
 * addUnitFull or in a direct a_4.add. Static initializers run top to bottom, so the static blocks
 * and the derived constants depend on declaration order.
 */
package com.example;

public class NonSiUnits extends llb {
    /**
     * Must stay the first static field: every add helper calls getInstance(), which would still
     * return null if a constant below were initialized before INSTANCE.
     */
    public static final NonSiUnits INSTANCE = new NonSiUnits();
    public static final k7a<p7a> degreeAngle = addUnitWithNameAndSymbol(new uob(wob.m, zmb.f(1).d(zmb.h(1L, 180L))), "Degree Angle", "deg");
    public static final k7a<p7a> minuteAngle = addUnitWithNameAndSymbol(new uob(wob.m, zmb.f(1).d(zmb.h(1L, 10800L))), "Minute Angle", "'");
    public static final k7a<p7a> secondAngle = addUnitWithNameAndSymbol(new uob(wob.m, zmb.f(1).d(zmb.h(1L, 648000L))), "Second Angle", "''");
    public static final k7a<a8a> electronVolt = addUnitWithNameAndSymbol(new uob(wob.r, zmb.d(1.602176487E-19d)), "Electron Volt", "eV");
    public static final k7a<j8a> unifiedAtomicMass = addUnitFull(new uob(wob.h, zmb.d(1.660538782E-27d)), "Unified atomic mass", "u", true);
    /**
     * Built from unifiedAtomicMass, so it must stay declared after it; a forward reference would
     * read null during static initialization.
     */
    public static final k7a<j8a> dalton = addUnitWithNameAndSymbol(new uob(unifiedAtomicMass, omb.b), "Dalton", "Da");
    public static final k7a<e8a> astronomicalUnit = addUnitWithNameAndSymbol(new uob(wob.i, zmb.d(1.49597871E11d)), "Astronomical Unit", "UA");
    public static final k7a<q7a> hectare = addUnitWithNameAndSymbol(new uob(wob.K, zmb.h(10000L, 1L)), "Hectare", "ha");
    public static final k7a<s7a> pi = addUnit(mlb.c.L(3.141592653589793d));
    public static final k7a<o7a> avogadroNumber = addUnit(wob.j.S(6.02214199E23d));
    public static final k7a<e8a> angstrom = addUnitWithNameAndSymbol(wob.i.S(1.0E10d), "Ångström", "Å");
    public static final k7a<e8a> lightYear = addUnitWithNameAndSymbol(wob.i.L(9.460528405E15d), "Light year", "ly");
    public static final k7a<e8a> parsec = addUnit(wob.i.L(3.085677E16d));
    public static final k7a<e8a> nauticalMile = addUnitWithNameAndSymbol(wob.i.L(1852.0d), "Nautical mile", "nmi");
    public static final k7a<e8a> bohrRadius = addUnitWithNameAndSymbol(wob.i.L(5.291772106712E-11d), "Bohr Radius", "a0");
    public static final k7a<q7a> astronomicalAreaUnit = addUnit(new tob(h7a.b(wob.i).b(2)).L(100.0d));
    public static final k7a<s8a> siderealDay = addUnit(wob.k.L(86164.09d));
    public static final k7a<s8a> year = addUnit(wob.Q.L(365.0d));
    public static final k7a<s8a> siderealYear = addUnit(wob.k.L(3.155814954E7d));
    public static final k7a<s8a> julianYear = addUnit(wob.k.L(3.15576E7d));
    public static final k7a<j8a> atomicMassConstant = addUnit(wob.h.L(1.6605387280149467E-27d));
    public static final k7a<j8a> electronMass = addUnit(wob.h.L(9.10938188E-31d));
    public static final k7a<j8a> tonne = addUnitWithNameAndSymbol(new uob(wob.h, zmb.h(1000L, 1L)), "Tonne", "t");
    public static final k7a<u7a> elementaryCharge = wob.t.L(1.602176462E-19d);
    public static final k7a<u7a> faraday = addUnit(wob.t.L(96485.3414719984d));
    public static final k7a<u7a> statAmpere = addUnit(wob.t.L(3.3356E-10d));
    public static final k7a<r8a> fahrenheitDegree = addUnit(wob.g.L(5.0d).S(9.0d));
    public static final k7a<p7a> fullCircle = addUnit(wob.m.L(2.0d).L(3.141592653589793d).H(p7a.class));
    public static final k7a<q8a> speedOfLight = addUnit(wob.I.L(2.99792458E8d));
    /**
     * Derived from nauticalMile through X and H, so it must follow that field.
     */
    public static final k7a<q8a> knot = addUnitWithNameAndSymbol(nauticalMile.X(wob.P).H(q8a.class), "Knot", "kn");
    public static final k7a<n7a> standardGravity = addUnitWithSymbol(wob.J.L(980665.0d).S(100000.0d), "g\u2099");

    // registered in the system without a constant of its own
    static {
        // Registers a unit built from wob.i and wob.k that has no constant, name or symbol of its
        // own; it is added at this point in the static run order.
        addUnit(new tob(h7a.a(wob.i).X(wob.k.b(2))));
    }

    public static final k7a<w7a> pressureUnit = addUnit(wob.e.L(10.0d).S(4.0d).N(pi).H(w7a.class));
    public static final k7a<a8a> erg = addUnit(wob.r.S(1.0E7d));
    public static final k7a<dlb> magneticFluxDensity = addUnit(new tob(wob.f.X(h7a.a(wob.i).b(2))));

    // registered in the system without a constant of its own
    static {
        // Uses magneticFluxDensity, so this block must come after that field.
        addUnit(new tob(magneticFluxDensity.X(pi)));
    }

    public static final k7a<d8a> phot = addUnitWithNameAndSymbol(wob.D.S(10000.0d), "Phot", "ph");
    public static final k7a<h8a> stilb = addUnit(wob.y.S(1.0E8d));
    public static final k7a<i8a> lambert = addUnit(wob.z.S(10000.0d));
    public static final k7a<elb> oersted = addUnitFull(new tob(skb.W.L(250.0d).X(pi)), "Oersted", "Oe", true);
    public static final k7a<b8a> dyne = addUnitFull(wob.p.S(100000.0d), "Dyne", "dyn", true);
    public static final k7a<b8a> kilogramForce = addUnitWithSymbol(wob.p.L(980665.0d).S(100000.0d), "kgf");
    public static final k7a<b8a> poundForce = wob.p.L(4.4482216152605E13d).S(1.0E13d);
    public static final k7a<k8a> horsepower = addUnit(wob.s.L(735.499d));
    public static final k7a<l8a> bar = addUnitWithNameAndSymbol(wob.q.L(100000.0d), "Bar", "b");
    public static final k7a<l8a> torr = addUnit(wob.q.L(133.322d));
    public static final k7a<l8a> inchMercury = addUnit(wob.q.L(3386.388d));
    public static final k7a<m8a> rad = addUnitWithNameAndSymbol(wob.F.S(100.0d), "Rad", "rd");
    public static final k7a<n8a> rem = addUnit(wob.G.S(100.0d));
    public static final k7a<o8a> curie = addUnit(wob.E.L(3.7E10d));
    public static final k7a<o8a> rutherford = addUnit(wob.E.L(1000000.0d));
    public static final k7a<p8a> gaussian = addUnit(wob.n.L(4.0d).N(pi).H(p8a.class));
    /**
     * addUnit receives the unit before .H(ykb.class) is applied, so a_4 holds that value while the
     * constant holds what H returns; rydberg and decimalCoefficient follow the same pattern.
     */
    public static final k7a<ykb> hartree = addUnit(wob.l.X(h7a.a(wob.i).N(wob.k))).H(ykb.class);
    public static final k7a<clb> rydberg = addUnit(h7a.a(wob.i).b(2).X(wob.k)).H(clb.class);
    public static final k7a<c8a> decimalCoefficient = addUnit(mlb.c.X(wob.k)).H(c8a.class);
    public static final k7a<blb> roentgen = addUnitFull(wob.t.X(wob.h).L(2.58E-4d).H(blb.class), "Roentgen", "R", true);
    /**
     * bel and neper are built the same way and differ only in the number passed to xmb: 10.0 for
     * bel, Math.E for neper.
     */
    public static final k7a<s7a> bel = addUnitFull(mlb.c.U(new xmb(10.0d)), "Bel", "B", true);
    public static final k7a<s7a> neper = addUnitFull(mlb.c.U(new xmb(Math.E)), "Neper", "Np", true);

    static {
        // Runs after every field exists. It gives tonne "t" again, although it already got "t"
        // when it was created, gives the unit from h7a.e(tonne) "Mt", and passes standardGravity
        // with "gn" to the separate m method alongside its subscripted symbol.
        gmb.p().a(tonne, "t");
        gmb.p().a(h7a.e(tonne), "Mt");
        gmb.p().m(standardGravity, "gn");
    }

    /**
     * Adds the unit to a_4 and returns the same object, so the call can wrap an initializer; no
     * name or symbol is recorded.
     */
    public static <U extends k7a<?>> U addUnit(U u) {
        getInstance().a_4.add(u);
        return u;
    }

    /**
     * Passes only a symbol; the null name sends addUnitFull down the plain a_4.add path.
     */
    public static <U extends k7a<?>> U addUnitWithSymbol(U u, String s) {
        return addUnitWithFlag(u, s, true);
    }

    public static <U extends k7a<?>> U addUnitWithNameAndSymbol(U u, String s, String s2) {
        return addUnitFull(u, s, s2, true);
    }

    /**
     * z decides whether the symbol reaches gmb; with z false the symbol is dropped and only the
     * a_4 path runs.
     */
    public static <U extends k7a<?>> U addUnitWithFlag(U u, String str, boolean z) {
        return addUnitFull(u, null, str, z);
    }

    /**
     * Symbol registration runs first and does not depend on the name. For tonne, z is true and "t"
     * is non-null, so gmb.p().a(tonne, "t") runs; then, because the name "Tonne" is present, the
     * outcome depends on whether tonne is an mlb.
     */
    public static <U extends k7a<?>> U addUnitFull(U u, String str, String str2, boolean z) {
        if (z && str2 != null) {
            gmb.p().a(u, str2);
        }
        // Without a name, or for a unit that is not an mlb, the unit is added as is and returned
        // unchanged, so a name given for a non-mlb unit is discarded.
        if (str == null || !(u instanceof mlb)) {
            getInstance().a_4.add(u);
            return u;
        }
        // Named mlb units go to b.a together with a_4 and the name; its result, cast back to U, is
        // what the caller's constant stores.
        return (U) b.a(getInstance().a_4, u, str);
    }

    /**
     * Used by every add helper to reach the shared a_4.
     */
    public static NonSiUnits getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a fixed label for this unit collection.
     */
    public String h() {
        return "Non-SI Units";
    }
}
