package gallavia;

/**
 * this class keeps the current settings.
*/
public class GameSettings
{
   // information about signo pictures
   public static final String SIGNO_GR_SEL = "Sig_GR_";
   public static final String SIGNO_GR_NO_SEL = "Sig_GR_NS_";
   public static final String SIGNO_PE_SEL = "Sig_PQ_";
   public static final String SIGNO_PE_NO_SEL = "Sig_PQ_NS_";
   public static final String ICON_EXTENSION = ".gif";

   /**
    * These fields are static, so every GameSettings instance shares them; a setter on one changes
    * all.
    */
   private static int count;
   private static int total;
   private static boolean enabled;
   private static int startValue;
   private static int timeLimit;
   private static int maxTime;
   private static int retryCount;
   private static int delay;
   /**
    * Only the two time values belong to each instance; the others are shared.
    */
   private long startTime;
   private long elapsedTime;

   /**
     * this constructor initializes the settings and makes basic initialization of
     * attributes.
     *
     * @param arg true sets the full defaults, false only the basic ones.
     */
   public GameSettings(boolean arg) {
      // Constructing any instance re-applies defaults to the shared fields, overwriting values set
      // through other instances.
      if (arg)
         applyFullDefaults();
      else
            applyBasicDefaults();
   }

   public int getCount() {
      return count;
   }
   
   public int getTotal() {
      return total;
   }
   
   public int getStartValue() {
      return startValue;
   }
   
   public int getTimeLimit() {
      return timeLimit;
   }
   
   public int getMaxTime() {
      return maxTime;
   }
   
   public int getRetryCount() {
      return retryCount;
   }   
   
   public int getDelay() {
      return delay;
   }   

   
   public long getStartTime() {
      return startTime;
   }
   
   public long getElapsedTime() {
      return elapsedTime;
   }

   public boolean isEnabled() {
      return enabled;
   }

   /**
    * Writes the shared value, so all other instances see the change too.
    */
   public void setCount(int v) {
      count = v;
   }   
   
   public void setTotal(int v) {
      total = v;
   }

   public void setStartValue(int v) {
      startValue = v;
   }   
   
   public void setTimeLimit(int v) {
      timeLimit = v;
   }
   
   public void setMaxTime(int v) {
      maxTime = v;
   }
   
   public void setEnabled(boolean v) {
      enabled = v;
   }
   
   public void setRetryCount(int v) {
      retryCount = v;
   }   
   
   public void setDelay(int v) {
      delay = v;
   }   
   
   public void setStartTime(long arg) {
      startTime = arg;
   }
   
   public void setElapsedTime(long l) {
      elapsedTime = l;
   }
   
   /**
     * this method initialize the attributes with the full set of default values.**/
   private void applyFullDefaults() {   

      // Full defaults: a time limit of 60, a maximum time of 300, 3 retries and a delay of 30.
      enabled = true;
      startValue = 0;
      timeLimit = 60;
      maxTime = 300;
      retryCount = 3;
      delay = 30;
   }
   
   /**
     * this method initialize the attributes with basic values.**/
   private void applyBasicDefaults() {
      
      // Basic defaults leave the time limit, maximum time, retries and delay as they were, which
      // is zero if never set.
      enabled = true;
      startValue = 0;
   }
}
