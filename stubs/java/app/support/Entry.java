// Stand-in for an unidentified library entry type under the name app.support.Entry: only AppDataHolder's type-0 constructor names it.
package app.support;

public final class Entry {
}
