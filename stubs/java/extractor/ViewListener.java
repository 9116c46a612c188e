// Stand-in for a library interface merged into AppDataHolder under the name extractor.ViewListener: AppDataHolder calls nothing through it.
package extractor;

public interface ViewListener {
}
