package app.ui;

public abstract class TargetAction extends SmeAction  {
   protected Target<?> target;
   
   protected TargetAction()  {
      super();
   }
   
   protected TargetAction(boolean forToolbar)  {
      super(forToolbar);
   }
   
   protected TargetAction(int style)  {
      super(style);
   }

   protected TargetAction(int style, boolean forToolbar)  {
      super(style, forToolbar);
   }

   public void setTarget(Target<?> target)  {
      this.target = target;
   }
   
   /**
    * @return  Returns a Target instance or null.
    * Client code must check for null!
    */
   public Target<?> getTarget()  {
      return target;
   }

   
}
