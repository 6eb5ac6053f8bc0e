/*
 * Value object holding an id, name, MIME type and modification time. Its equals, hashCode and
 * toString all use these four fields.
 */
package app.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hashing.HashHelpers;

public final class FileEntry {
  @NonNull public final String id;
  @NonNull public final String nome;
  @NonNull public final String mime;
  public final long modificadoEm;

  public FileEntry(@NonNull String id, @NonNull String nome, @NonNull String mime, long modificadoEm) {
    this.id = id;
    this.nome = nome;
    this.mime = mime;
    this.modificadoEm = modificadoEm;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) return true;
    if (!(o instanceof FileEntry)) return false;
    final var that = (FileEntry) o;
    // Entries are equal only when all four fields match, with the strings compared by content.
    return id.equals(that.id)
        && nome.equals(that.nome)
        && mime.equals(that.mime)
        && modificadoEm == that.modificadoEm;
  }

  @Override
  public int hashCode() {
    // The id hash is multiplied by 31, then name and mime are folded in by HashHelpers.combine,
    // and the Long hash of modificadoEm is added last. Equal entries get equal hashes because
    // every input is a field that equals compares.
    final int hash = HashHelpers.combine(HashHelpers.combine(id.hashCode() * 31, nome, 31), mime, 31);
    return Long.hashCode(modificadoEm) + hash;
  }

  @Override
  public String toString() {
    // The text is labelled Filho, not FileEntry.
    return "Filho(id=" + id + ", nome=" + nome + ", mime=" + mime + ", modificado=" + modificadoEm + ")";
  }
}
