/*
 * Callback that receives an error code and the saved person data.
 */
package unnamed;

import com.solrato.laolv.bean.person.SavePersonData;

public interface PersonSaveListener {
    void onPersonSaved(int errorCode, SavePersonData bean);
}
