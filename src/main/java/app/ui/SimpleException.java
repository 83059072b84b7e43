package app.ui;

public class SimpleException extends HttpException {
	
}
