// Stand-in for an unidentified library type under the name source.TextSource (a type only).
package source;

public interface TextSource {
}
