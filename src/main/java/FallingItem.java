final class FallingItem 
{
    // VARIABLES
    // Position
    int x;                    // determines the starting x coordinates of each falling item
    int y;                    // determines the starting y coordinates of each falling item

    
    // CONSTRUCTOR
    FallingItem(GameScreen screen, int aX, int aY)
    {
        // FALLING ITEM VARIABLES INITIALIZATION

        this.x = aX;
        this.y = aY;

    }// end of constructor

} // end of class FallingItem
