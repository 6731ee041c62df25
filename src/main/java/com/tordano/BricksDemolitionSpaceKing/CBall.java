package com.tordano.BricksDemolitionSpaceKing;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

class CBall
{
	public int ConsecutiveBrickCollisions = 0;
	public boolean IsStuckToPaddle = false;
	public float PositionX;  // Centro de la bola
	public float PositionY;  // Centro de la bola
	
	public float SpeedVectorX;
	public float SpeedVectorY;				
	public float StuckToPaddleDistance;		// La distancia desde el borde izquierdo del paddle (para dibujarla encima de su imagen, si esta capturada)

	
	public CBall()
	{
	}
	

	public Rectangle CreateCollisionRectangle()  // Se usa para comprobación de colisiones pero no para mostrar la bola por pantalla
	{
		// An 11 by 11 box centred on the integer-truncated ball centre, from PositionX - 5 to
		// PositionX + 5.
		Rectangle rectangle = new Rectangle((int)PositionX - Constants.BallCollisionRadius, (int)PositionY - Constants.BallCollisionRadius, 11, 11);  
		// Margen de 1 pixel alrededor de la bola
		rectangle.x -= 1;
		rectangle.y -= 1;
		// With the 1 pixel margin the box becomes 13 by 13, starting at PositionX - 6.
		rectangle.width += 2;
		rectangle.height += 2;
		
		return rectangle;
	}		
	
	public EBallCollisionResult CheckBallCircularCollision(Rectangle rectangleToCheck)  // Para verificar colisiones con una precisión circular y no de rectangulo. Si en algun punto del circulo se entra en colisión lo considero.
	{
		// The 24 outline points below must stay in this order, because each group of three maps to
		// one of the eight directions.
		double pieces = 24;  // 24 puntos: 3 por cada sector de 45º
		latestCollisionAngle = 0;
		int pointX = 0, pointY = 0;
		
		for (int currentPoint = 0; currentPoint < pieces; currentPoint++)
		{
			// Set on every pass, so after a hit it holds the angle of the point that hit, and
			// after a miss the angle of the last point.
			latestCollisionAngle = (2 * Math.PI) * currentPoint / pieces;

			// Puntos del contorno de la bola precalculados
			if (currentPoint == 0) {pointX = 10; pointY = 5;}
			if (currentPoint == 1) {pointX = 10; pointY = 4;}
			if (currentPoint == 2) {pointX = 9; pointY = 3;}
			if (currentPoint == 3) {pointX = 8; pointY = 2;}
			if (currentPoint == 4) {pointX = 7; pointY = 1;}
			
			if (currentPoint == 5) {pointX = 6; pointY = 0;}
			if (currentPoint == 6) {pointX = 5; pointY = 0;}
			if (currentPoint == 7) {pointX = 4; pointY = 0;}
			if (currentPoint == 8) {pointX = 3; pointY = 1;}
			if (currentPoint == 9) {pointX = 2; pointY = 2;}
			
			if (currentPoint == 10) {pointX = 1; pointY = 3;}
			if (currentPoint == 11) {pointX = 0; pointY = 4;}
			if (currentPoint == 12) {pointX = 0; pointY = 5;}
			if (currentPoint == 13) {pointX = 0; pointY = 6;}
			if (currentPoint == 14) {pointX = 1; pointY = 7;}
			
			if (currentPoint == 15) {pointX = 2; pointY = 8;}
			if (currentPoint == 16) {pointX = 3; pointY = 9;}
			if (currentPoint == 17) {pointX = 4; pointY = 10;}
			if (currentPoint == 18) {pointX = 5; pointY = 10;}
			if (currentPoint == 19) {pointX = 6; pointY = 10;}
			
			if (currentPoint == 20) {pointX = 7; pointY = 9;}
			if (currentPoint == 21) {pointX = 8; pointY = 8;}
			if (currentPoint == 22) {pointX = 9; pointY = 7;}
			if (currentPoint == 23) {pointX = 10; pointY = 6;}
			
			// The points are given in an 11 by 11 box with (5,5) as the centre, so 5 is taken off
			// before adding the ball position.
			pointX -= Constants.BallCollisionRadius;
			pointY -= Constants.BallCollisionRadius;
			pointX += (int)PositionX;
			pointY += (int)PositionY;
			if (rectangleToCheck.contains(pointX, pointY) == true)
			{
				// Points are tested in order and the first hit wins, so with several points inside
				// only the lowest-numbered one picks the direction.
				if (currentPoint == 23 || currentPoint == 0 || currentPoint == 1)
					return EBallCollisionResult.Right;
				else if (currentPoint == 2 || currentPoint == 3 || currentPoint == 4)
					return EBallCollisionResult.TopRight;
				else if (currentPoint == 5 || currentPoint == 6 || currentPoint == 7)
					return EBallCollisionResult.Top;
				else if (currentPoint == 8 || currentPoint == 9 || currentPoint == 10)
					return EBallCollisionResult.TopLeft;
				else if (currentPoint == 11 || currentPoint == 12 || currentPoint == 13)
					return EBallCollisionResult.Left;
				else if (currentPoint == 14 || currentPoint == 15 || currentPoint == 16)
					return EBallCollisionResult.BottomLeft;
				else if (currentPoint == 17 || currentPoint == 18 || currentPoint == 19)
					return EBallCollisionResult.Bottom;
				else if (currentPoint == 20 || currentPoint == 21 || currentPoint == 22)
					return EBallCollisionResult.BottomRight;
			}
		}
		return EBallCollisionResult.None;
	}
		

	public ArrayList<CBall> GetMultiball()
	{
		Vector2 v1 = new Vector2(SpeedVectorX, SpeedVectorY);  // Vector de la bola
		Vector2 v2 = new Vector2(1, 0);  // Vector horizontal
		v1.nor();
		v2.nor();
		// acos only gives 0 to PI, so the sign is fixed by hand from the y component; a zero speed
		// vector cannot be normalised, and the angle is then undefined.
		double anguloAlEjeX = Math.acos(v1.dot(v2));  // Devuelve el angulo en radianes
		if (v1.y > 0)
			anguloAlEjeX *= -1;

		CBall ball1 = new CBall();
		ball1.PositionX = PositionX;   
		ball1.PositionY = PositionY;   
		// Both new balls move at Gameplay.BallsCurrentSpeed, whatever the speed of the original
		// ball; the sine is negated to match the sign flip above.
		ball1.SpeedVectorX = Gameplay.BallsCurrentSpeed * (float)Math.cos(anguloAlEjeX + (Math.PI / 24));  // Bola desviada PI/24 respecto a la original
		ball1.SpeedVectorY = Gameplay.BallsCurrentSpeed * -(float)Math.sin(anguloAlEjeX + (Math.PI / 24));
		
		CBall ball2 = new CBall();
		ball2.PositionX = PositionX;   
		ball2.PositionY = PositionY;   
		// The two copies are turned PI/24, which is 7.5 degrees, to each side, so they are 15
		// degrees apart; the original ball is not returned.
		ball2.SpeedVectorX = Gameplay.BallsCurrentSpeed * (float)Math.cos(anguloAlEjeX - (Math.PI / 24));  // Bola desviada -PI/24 respecto a la original
		ball2.SpeedVectorY = Gameplay.BallsCurrentSpeed * -(float)Math.sin(anguloAlEjeX - (Math.PI / 24));
		
		ArrayList<CBall> returnArrayList = new ArrayList<CBall>(); 
		returnArrayList.add(ball1);
		returnArrayList.add(ball2);
		
		return returnArrayList;
	}
	
	double latestCollisionAngle;
}
