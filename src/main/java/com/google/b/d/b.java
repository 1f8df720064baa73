/*
 * Handles the name step of a reader in one of two ways, depending on the reader's type. For a g
 * reader it moves the next iterator entry into the reader's list. For any other reader it rewrites
 * the reader's integer state code.
 */
package com.google.b.d;

import com.google.b.ab;
import com.google.b.b.a.g;
import com.google.b.b.u;

import java.util.Iterator;
import java.util.Map;

final class b
  extends u
{
  @Override
  public final void a(a_2 reader)
  {
    // a tree reader pushes the entry's value and then its name as a primitive
    if ((reader instanceof g))
    {
      g treeReader = (g)reader;
      treeReader.a(c.NAME);
      Map.Entry entry = (Map.Entry)((Iterator)treeReader.g()).next();
      treeReader.a.add(entry.getValue());
      treeReader.a.add(new ab((String)entry.getKey()));
      return;
    }
    int i = reader.i;
    // A cached code of 0 is first replaced by what access$1800 computes. Only 13, 12 and 14 are
    // accepted, mapping to 9, 8 and 10. Any other code throws with the found token and position.
    if (i == 0) {
      i = a_2.access$1800(reader);
    }
    if (i == 13) {
      reader.i = 9;
      return;
    }
    if (i == 12) {
      reader.i = 8;
      return;
    }
    if (i == 14)
    {
      reader.i = 10;
      return;
    }
    throw new IllegalStateException("Expected a name but was " + reader.f() + "  at line " + a_2.access$1900(reader) + " column " + reader.s());
  }
}
