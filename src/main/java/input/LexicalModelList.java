/*
 * addModel appends a new LexicalModel for the id and returns it for filling.
 */
package input;

import java.util.ArrayList;

public class LexicalModelList extends ArrayList {
  public LexicalModel addModel(String id) {
    LexicalModel model = new LexicalModel(id);
    add(model);
    return model;
  }
}
