// Stand-in for kotlin.collections.AbstractCollection under the name collect.BaseCollection.
package collect;

public abstract class BaseCollection extends kotlin.collections.AbstractCollection {
}
