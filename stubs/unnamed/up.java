// Stand-in for the activity of the engine that runs the app's main screens. That engine is not
// in this repo and is not rebuilt: this plain Activity only lets MainActivity start.
package unnamed;

import android.app.Activity;

public class up extends Activity {}
